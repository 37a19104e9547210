/*
 * Runs a fixed, branch-free boolean circuit over the integer fields of a shared zzbx object, where
 * each bit position is an independent lane. BitsliceCipher holds only a reference to that object,
 * and transformBlock reads and overwrites its fields in place, so each call starts from whatever the
 * previous call left behind. Many fields are reused as scratch registers between uses, so the
 * exact order of statements determines the result. Any other holder of the same zzbx sees every
 * change.
 */
package unnamed;

import com.google.android.gms.internal.zzbx;

public final class BitsliceCipher implements BlockTransform {
    /**
     * Assigned only in the private constructor. Every statement of the circuit goes through this
     * reference, so it must be non-null before transformBlock runs, or the first field access throws
     * NullPointerException.
     */
    private zzbx state;

    /**
     * The only place the reference is stored. The object is kept as given, not copied, so the
     * caller and this instance operate on the same fields.
     */
    private BitsliceCipher(zzbx state) {
        this.state = state;
    }

    /**
     * Public construction path. It delegates to the private constructor, so the state reference is
     * set in one place.
     */
    public BitsliceCipher(zzbx state, CipherConfig config) {
        this(state);
    }

    // One bitsliced round over the shared state fields; the byte arrays are not read or written.
    @Override
    public final void transformBlock(byte[] input, byte[] output) {
        // Bitwise idioms used throughout: x &= ~y clears in x every bit set in y, and x = (~y) & z
        // keeps the bits of z where y is 0. Each lane evolves on its own; with 4-bit lanes,
        // ap=1111 and I=0101 give ap=1010 here.
        state.ap &= ~state.I;
        state.ap ^= state.bJ;
        state.ap |= state.bb;
        state.ap ^= state.ar;
        // ap is finished before it is folded into am, and am is finished before it is folded into
        // T. T therefore absorbs the whole chain above, and swapping these two steps would change
        // what reaches T.
        state.am ^= state.ap;
        state.T ^= state.am;
        state.bk |= state.c;
        state.bk ^= state.aQ;
        state.bk |= state.I;
        state.bk ^= state.bW;
        state.aS ^= state.bk;
        state.aS &= state.k;
        state.aS ^= state.bL;
        state.R = state.R ^ state.aS;
        // aA is updated and folded into E before aA is overwritten two steps later. If E ^= aA ran
        // after that reassignment, E would absorb E & a instead of the accumulated aA.
        state.aA ^= state.bm;
        state.E ^= state.aA;
        // aA now holds E & a. With E=1100, a=1010 and ak=0110, this gives aA=1000,
        // bm=(~1000)&0110=0110 and aS=1000&0110=0000.
        state.aA = state.E & state.a;
        state.bm = (~state.aA) & state.ak;
        state.aS = state.aA & state.ak;
        state.bL = state.aA & state.ak;
        // bL ends as ac with the lanes of (aA & ak) cleared, which is why the first assignment is
        // immediately complemented here.
        state.bL = (~state.bL) & state.ac;
        state.bk = state.aA & state.ac;
        state.bW = (~state.aA) & state.a;
        // The same value, (~bW) & ak, is written into aQ, am, ap and finally bW itself. bW must be
        // overwritten last, because the three earlier statements still read its old value.
        state.aQ = (~state.bW) & state.ak;
        state.am = (~state.bW) & state.ak;
        state.am ^= state.E;
        state.ap = (~state.bW) & state.ak;
        state.ap ^= state.aA;
        state.ap |= state.ac;
        state.bW = (~state.bW) & state.ak;
        // ar and bJ are built from the new E together with ce, ch, M, be and g. ar is folded into
        // bJ before it is reused as scratch just below, so its first value only survives inside
        // bJ.
        state.ar = state.E | state.ce;
        state.ar ^= state.ch;
        state.ar ^= state.M;
        state.bJ = (~state.E) & state.be;
        state.bJ &= state.M;
        state.bJ ^= state.ch;
        state.bJ = (~state.g) & state.bJ;
        state.bJ ^= state.ar;
        state.ar = (~state.E) & state.ce;
        state.ar ^= state.ah;
        state.ar = state.M & state.ar;
        // aT = E | a; with E=1100 and a=1010 it is 1110. For ak=0110, aJ = (~1110 & 0110) ^ 1110 =
        // 0000 ^ 1110 = 1110, and it is then complemented and masked by ac.
        state.aT = state.E | state.a;
        state.aJ = (~state.aT) & state.ak;
        state.aJ ^= state.aT;
        state.aJ = (~state.aJ) & state.ac;
        state.bh = state.aT & state.ak;
        state.bh ^= state.E;
        // bk receives bh while bh is still unmasked. bh is masked by ac only afterwards, so
        // reordering these two steps would feed bk a different value.
        state.bk ^= state.bh;
        state.bk |= state.M;
        state.bh &= state.ac;
        state.cg = state.aT | state.ac;
        state.bm ^= state.aT;
        state.aT = state.bm ^ state.ac;
        // s keeps the lanes where E is set and a is clear; E=1100 and a=1010 give s=0100. It is
        // later reused, masked by ak and combined with E ^ a.
        state.s = (~state.a) & state.E;
        state.bW ^= state.s;
        state.bW = (~state.ac) & state.bW;
        state.bW ^= state.bX;
        state.bA = state.s ^ state.ak;
        state.bh ^= state.bA;
        state.bA = (~state.ac) & state.s;
        state.bA ^= state.bm;
        state.bA |= state.M;
        state.aS ^= state.s;
        state.bm = state.s & state.ak;
        state.bm ^= state.aA;
        state.bm = (~state.bm) & state.ac;
        state.bm ^= state.aS;
        state.bm = (~state.M) & state.bm;
        state.bm ^= state.aT;
        state.s &= state.ak;
        // aT is reused for E ^ a; for the example values, 1100 ^ 1010 = 0110. The old aT was
        // consumed by bm and the first aT-derived value just before this.
        state.aT = state.E ^ state.a;
        state.s ^= state.aT;
        state.ap ^= state.s;
        state.ap = (~state.M) & state.ap;
        state.aS = state.aT & state.ak;
        state.aS ^= state.aA;
        state.aV = (~state.aT) & state.ak;
        state.aV ^= state.aA;
        // The first two steps reduce to ai & E per lane, because (~E & ai) ^ ai removes from ai
        // exactly the lanes where E is 0. The result is then shaped by M and g, and kept only
        // where o is 0 after the final complement.
        state.aA = (~state.E) & state.ai;
        state.aA ^= state.ai;
        state.aA &= state.M;
        state.aA ^= state.E;
        state.aA = (~state.g) & state.aA;
        state.aA ^= state.E;
        state.aA = (~state.aA) & state.o;
        // bR is the mirror of s, with lanes where a is set and E is clear: E=1100 and a=1010 give
        // bR=0010. It feeds bO, aV, ao and later aQ.
        state.bR = (~state.E) & state.a;
        state.bO = state.bR & state.ak;
        state.ao = (~state.bO) & state.ac;
        state.ao ^= state.am;
        state.ao |= state.M;
        state.ao ^= state.bh;
        state.bO &= state.ac;
        state.bO ^= state.aV;
        state.aV = state.bR & state.ak;
        state.aV ^= state.aT;
        state.bL = state.aV ^ state.bL;
        state.bL |= state.M;
        state.aV = state.bR & state.ak;
        state.aV ^= state.bR;
        state.aV &= state.ac;
        state.aV ^= state.s;
        state.bA = state.aV ^ state.bA;
        state.bA &= state.U;
        state.bA ^= state.ao;
        // br changes here, and cf, ay and bA are derived from the new br immediately. Any later
        // statement that reads br gets this updated value, not the one held at entry.
        state.br = state.bA ^ state.br;
        state.cf |= state.br;
        state.ay = (~state.br) & state.ay;
        state.bA = state.br | state.cb;
        state.ao = state.bR & state.ac;
        state.ao ^= state.bX;
        state.ao = (~state.M) & state.ao;
        state.ao ^= state.bO;
        state.ao = (~state.ao) & state.U;
        state.ao ^= state.bm;
        // j is updated from ao, and the whole block that follows derives its values from j, bE, bl
        // and aL.
        state.j ^= state.ao;
        state.ao = state.j & state.bE;
        state.bm = (~state.bl) & state.ao;
        state.bO = (~state.bl) & state.ao;
        state.bH ^= state.ao;
        state.ao = (~state.bE) & state.j;
        state.bX = (~state.bl) & state.ao;
        state.bX ^= state.ao;
        state.aV = state.ao ^ state.bl;
        state.s = (~state.aV) & state.aL;
        state.aT = state.aL & state.aV;
        state.aT ^= state.bH;
        state.ao &= state.aL;
        state.ao ^= state.bX;
        state.bX = state.bE ^ state.j;
        state.bH = (~state.aL) & state.bX;
        state.bV ^= state.bX;
        state.bh = state.aL & state.bV;
        state.am = (~state.bV) & state.aL;
        state.am ^= state.j;
        // aw = bE | j, so bu = ~j & aw reduces to bE & ~j. For bE=0110 and j=0011, aw=0111 and
        // bu=0100.
        state.aw = state.bE | state.j;
        state.bu = (~state.j) & state.aw;
        state.bN = state.aL | state.bu;
        state.bN ^= state.aV;
        state.ci ^= state.bu;
        state.bu = state.ci & state.aL;
        state.bu ^= state.j;
        state.ci &= state.aL;
        state.bm ^= state.aw;
        state.ci ^= state.bm;
        state.aI ^= state.aw;
        state.aI &= ~state.aL;
        state.bm = (~state.bl) & state.j;
        state.bm ^= state.bE;
        state.bm &= ~state.aL;
        state.bm ^= state.bV;
        // This recomputes bE & ~j into bV. The value bu held earlier was overwritten after it was
        // first built, so it cannot be reused here.
        state.bV = (~state.j) & state.bE;
        state.bO ^= state.bV;
        state.s ^= state.bO;
        state.bO = (~state.bl) & state.bV;
        state.bO ^= state.aw;
        state.bh ^= state.bO;
        state.bH ^= state.bO;
        state.bV &= ~state.bl;
        state.bV ^= state.j;
        state.cc ^= state.bV;
        state.bV = state.j ^ state.bl;
        state.bV |= state.aL;
        state.bV ^= state.bX;
        state.aQ ^= state.bR;
        state.aQ &= state.ac;
        state.aQ ^= state.aS;
        state.ap ^= state.aQ;
        // These three steps act as a per-lane selector: ((bw ^ E) & ~M) ^ bw gives bw where M is 1
        // and E where M is 0. The result is then ORed with g.
        state.aQ = state.bw ^ state.E;
        state.aQ &= ~state.M;
        state.aQ ^= state.bw;
        state.aQ |= state.g;
        state.bw = (~state.E) & state.ai;
        state.an ^= state.bw;
        state.an |= state.g;
        state.aS = state.bw & state.M;
        state.aS ^= state.ch;
        state.aS |= state.g;
        state.aS ^= state.bw;
        state.aS &= state.o;
        state.aS ^= state.bJ;
        // aS is completed here by absorbing H. The long block that follows uses it as the common
        // input, together with P, af and d, and it must be final before that block starts.
        state.aS ^= state.H;
        state.ci &= ~state.aS;
        state.ci ^= state.bH;
        // bH first keeps the lanes of aS where P is 0. bJ records the af-masked part of this value
        // before bH is XORed with af, so the order of these statements matters.
        state.bH = (~state.P) & state.aS;
        state.bJ = state.af & state.bH;
        state.bH ^= state.af;
        state.n ^= state.bH;
        state.cc |= state.aS;
        // bH is reused for P | aS. The earlier bH value has already been folded into n, so nothing
        // below reads it.
        state.bH = state.P | state.aS;
        state.bw = (~state.bH) & state.af;
        state.bw ^= state.aS;
        state.bw &= state.d;
        state.ch = state.af & state.bH;
        state.bR = (~state.bH) & state.af;
        state.bX = (~state.bR) & state.d;
        state.bX ^= state.by;
        state.by = (~state.aS) & state.bH;
        state.bO = state.bH ^ state.af;
        state.aw = state.d | state.bO;
        state.bB ^= state.bH;
        state.bw ^= state.bB;
        state.bB = state.aS & state.P;
        state.aV = state.d | state.bB;
        state.aW = state.bB ^ state.af;
        state.aW ^= state.d;
        state.bI = (~state.bB) & state.aS;
        state.bJ ^= state.bI;
        state.au ^= state.bI;
        state.au |= state.d;
        state.au ^= state.af;
        state.bU ^= state.bI;
        state.bI = (~state.bU) & state.d;
        // bc = P ^ aS, and ch absorbs it before ch is ORed with d. bc is then recomputed as (~bc &
        // af) ^ bH, so its first value only survives through ch, bZ and bU.
        state.bc = state.P ^ state.aS;
        state.ch ^= state.bc;
        state.ch |= state.d;
        state.bZ = state.af & state.bc;
        state.bZ ^= state.bB;
        state.bZ &= ~state.d;
        state.bZ ^= state.bU;
        state.bU = state.af & state.bc;
        state.bU ^= state.by;
        state.bU = (~state.bU) & state.d;
        state.bc = (~state.bc) & state.af;
        state.bc ^= state.bH;
        state.bc |= state.d;
        state.bc ^= state.bR;
        // aB takes aS and is folded into both ch and bx. Both reads come after the update, so each
        // of them receives the new aB.
        state.aB ^= state.aS;
        state.ch ^= state.aB;
        state.bx ^= state.aB;
        state.bu |= state.aS;
        state.bu ^= state.ao;
        state.ao = (~state.aS) & state.d;
        state.ao ^= state.bJ;
        state.s &= ~state.aS;
        state.s ^= state.aT;
        state.am &= ~state.aS;
        state.am ^= state.bV;
        state.bV = (~state.aS) & state.af;
        state.bV ^= state.aS;
        state.bU ^= state.bV;
        state.bV |= state.d;
        state.bh &= ~state.aS;
        state.bh ^= state.bm;
        state.aI |= state.aS;
        state.aI ^= state.bN;
        // bN is temporarily ~E & ax ^ ah. ah is rebuilt from it, masked by M, before bN is reused
        // for the be and ce combination.
        state.bN = (~state.E) & state.ax;
        state.bN ^= state.ah;
        state.ah = state.bN & state.M;
        state.at ^= state.bN;
        state.bN = (~state.E) & state.be;
        state.bN ^= state.ce;
        state.ah ^= state.bN;
        state.ah |= state.g;
        state.ax &= ~state.E;
        state.ax ^= state.be;
        state.ax &= state.M;
        // ce is reused for E ^ ak and feeds both cg and aJ. Those then flow into bL and bk, and
        // through them into l.
        state.ce = state.E ^ state.ak;
        state.cg ^= state.ce;
        state.bL ^= state.cg;
        state.aJ ^= state.ce;
        state.bk ^= state.aJ;
        state.bk = (~state.bk) & state.U;
        state.bk ^= state.ap;
        state.l ^= state.bk;
        state.bk = state.E | state.ai;
        state.bk ^= state.aO;
        state.ar ^= state.bk;
        state.ax ^= state.bk;
        state.ah ^= state.ax;
        state.ax = state.E | state.ai;
        state.ax ^= state.w;
        state.ax &= ~state.M;
        state.ax |= state.g;
        state.ax ^= state.ar;
        state.ax = (~state.ax) & state.o;
        state.ar = state.E | state.be;
        state.ar &= state.M;
        state.ar ^= state.bN;
        state.aQ ^= state.ar;
        state.aA ^= state.aQ;
        // D is updated from aA, and aA is then immediately reused to hold T ^ D using the new D.
        state.D ^= state.aA;
        state.aA = state.T ^ state.D;
        state.aR |= state.D;
        state.aR ^= state.av;
        state.av = (~state.br) & state.aR;
        state.aR = (~state.aR) & state.br;
        state.bj &= ~state.D;
        state.bj ^= state.bg;
        state.av ^= state.bj;
        state.I ^= state.av;
        state.aR ^= state.bj;
        state.bT ^= state.aR;
        // The same split by br is applied to bP. aH gets the br=0 lanes and bP the br=1 lanes, and
        // both are then combined with bd.
        state.bP &= ~state.D;
        state.bP ^= state.aH;
        state.aH = (~state.br) & state.bP;
        state.bP = (~state.bP) & state.br;
        // Masks of T and D are built here for later use by the ab block. bN = (D | T) & ~D reduces
        // to T & ~D; for T=0110 and D=0011, bN=0100.
        state.aR = (~state.D) & state.T;
        state.bj = (~state.L) & state.aR;
        state.av = (~state.L) & state.aR;
        state.bg = state.T & state.D;
        state.aQ = (~state.bg) & state.D;
        state.ar = state.L | state.aQ;
        state.bN = state.D | state.T;
        state.bN &= ~state.D;
        state.bd |= state.D;
        state.bd ^= state.bq;
        state.aH ^= state.bd;
        state.ak ^= state.aH;
        state.bP ^= state.bd;
        state.aa ^= state.bP;
        state.bP = (~state.T) & state.D;
        state.bs ^= state.E;
        state.aq ^= state.bs;
        state.aq &= ~state.M;
        state.aq ^= state.bW;
        state.aq &= state.U;
        state.aq ^= state.bL;
        // aj is updated here, and the large block that follows derives most of its temporaries
        // from aj together with p, x, F, h and N.
        state.aj ^= state.aq;
        state.aq = state.F | state.aj;
        // bL and bW receive the same value, ~aj & p. Each is later changed in its own way, so they
        // need separate copies.
        state.bL = (~state.aj) & state.p;
        state.bW = (~state.aj) & state.p;
        state.bs = state.p & state.aj;
        state.bs = (~state.bs) & state.F;
        state.bD ^= state.aj;
        // bd starts as aj & ~x. It is overwritten several times in this block: as p & aj here,
        // later as a combination with the x ^ aj value, and finally as the h-masked result folded
        // into aT.
        state.bd = (~state.x) & state.aj;
        state.aH = state.p & state.bd;
        state.bq = (~state.bd) & state.aj;
        state.bk = (~state.bq) & state.F;
        state.aO = (~state.bd) & state.p;
        state.aO ^= state.bd;
        state.ap = state.aj & state.x;
        state.aJ = state.ap ^ state.p;
        state.aq ^= state.aJ;
        state.aJ &= state.F;
        state.ce = state.p & state.aj;
        state.cg = (~state.aj) & state.p;
        state.cg &= state.F;
        state.cg ^= state.bK;
        state.cg = (~state.cg) & state.h;
        state.bK = (~state.aj) & state.p;
        state.bK ^= state.bd;
        state.bd = state.p & state.aj;
        state.bd ^= state.ap;
        state.bm = state.bd & state.F;
        state.aT = (~state.F) & state.bd;
        state.aT ^= state.bd;
        state.aT &= state.h;
        state.aT |= state.N;
        state.bd = state.p & state.aj;
        state.bJ = (~state.aj) & state.p;
        state.bJ ^= state.ap;
        state.bJ &= state.F;
        state.bJ ^= state.bD;
        state.bJ &= state.h;
        state.bD = state.x ^ state.aj;
        state.bd ^= state.bD;
        state.bd &= ~state.F;
        state.bd ^= state.bK;
        state.ap = (~state.bD) & state.p;
        state.ap &= state.F;
        state.bL ^= state.bD;
        state.bm ^= state.bL;
        state.bm &= state.h;
        state.bm ^= state.aq;
        state.aJ ^= state.bD;
        state.bG ^= state.aJ;
        state.aJ = (~state.bg) & state.aj;
        state.bD = (~state.aj) & state.x;
        state.aq = (~state.bD) & state.F;
        state.aq ^= state.bK;
        state.aq &= state.h;
        state.bW ^= state.bD;
        state.bK = (~state.bW) & state.F;
        state.bK ^= state.bq;
        state.aq ^= state.bK;
        state.aq &= ~state.N;
        state.aq ^= state.bm;
        // Y is updated from aq, which combines bm with the h- and N-masked terms built above. The
        // later block reads this new Y.
        state.Y ^= state.aq;
        state.bW = (~state.bW) & state.F;
        state.bW ^= state.aO;
        state.cg ^= state.bW;
        state.bW = state.bD | state.aj;
        state.ce ^= state.bW;
        state.bs ^= state.ce;
        state.bs &= state.h;
        state.bs ^= state.bk;
        state.bs |= state.N;
        state.bs ^= state.bG;
        state.bs ^= state.C;
        state.aH ^= state.bW;
        state.ap ^= state.aH;
        state.bJ ^= state.ap;
        state.bJ &= ~state.N;
        state.bJ ^= state.cg;
        // ac is updated only here. Earlier statements read its entry value, and everything after
        // this point, including the a-and-ac masks further down, uses the new value.
        state.ac ^= state.bJ;
        state.bJ = state.p & state.bD;
        state.bJ ^= state.bD;
        state.bJ = (~state.bJ) & state.h;
        state.bJ ^= state.bd;
        state.aT ^= state.bJ;
        state.G ^= state.aT;
        // be is masked by M, ORed with g and combined with at. ax then takes it, and ad finally
        // absorbs ax, which immediately clears lanes of W and reshapes aN.
        state.be &= ~state.E;
        state.be ^= state.ai;
        state.be &= state.M;
        state.be |= state.g;
        state.be ^= state.at;
        state.ax ^= state.be;
        state.ad ^= state.ax;
        state.W &= ~state.ad;
        state.aN = (~state.aN) & state.ad;
        state.ax = state.E | state.ai;
        state.ax = (~state.ax) & state.M;
        state.an ^= state.ax;
        state.an &= state.o;
        state.an ^= state.ah;
        // Z is updated from an, and the block that follows combines Z with f, B and br. bM also
        // absorbs Z before its later reuse.
        state.Z ^= state.an;
        state.bM ^= state.Z;
        state.an = state.f | state.Z;
        state.ah = state.B | state.an;
        state.ah |= state.br;
        state.an |= state.B;
        // ax is reused for Z & ~f. For Z=0110 and f=0011, ax=0100, so be = ~B & 0100 keeps that
        // lane only when B is clear there.
        state.ax = (~state.f) & state.Z;
        state.be = (~state.B) & state.ax;
        state.at = (~state.br) & state.ax;
        state.aT = state.ax ^ state.B;
        state.aT ^= state.br;
        state.bJ = (~state.ax) & state.Z;
        state.bd = state.br | state.bJ;
        state.bd ^= state.Z;
        state.bD = state.bJ ^ state.B;
        state.bD &= ~state.br;
        state.bD ^= state.cb;
        state.an ^= state.bJ;
        state.an &= ~state.br;
        state.an ^= state.Z;
        state.bJ = (~state.B) & state.ax;
        state.cb = state.B | state.ax;
        state.ay ^= state.cb;
        state.cb = (~state.B) & state.Z;
        state.cg = state.Z & state.f;
        state.ap = state.f ^ state.Z;
        state.aH = (~state.B) & state.ap;
        state.aH ^= state.cg;
        state.cf ^= state.aH;
        state.aH = (~state.B) & state.ap;
        state.aH ^= state.ax;
        state.cb ^= state.ap;
        state.cb |= state.br;
        state.ax = (~state.Z) & state.f;
        state.cg = state.B | state.ax;
        state.cg ^= state.ap;
        state.cb ^= state.cg;
        state.cg = state.B | state.ax;
        state.cg ^= state.f;
        state.bW = state.br | state.cg;
        state.at ^= state.cg;
        state.cg = state.ax | state.Z;
        state.bG = (~state.B) & state.cg;
        state.bA ^= state.bG;
        state.ah ^= state.bG;
        state.bG = (~state.B) & state.cg;
        state.bG ^= state.Z;
        state.bW ^= state.bG;
        state.bG = (~state.B) & state.cg;
        state.bG ^= state.ap;
        state.bG |= state.br;
        state.bJ ^= state.cg;
        state.bG ^= state.bJ;
        state.bJ = (~state.B) & state.ax;
        state.bJ ^= state.ap;
        state.bJ |= state.br;
        state.bJ ^= state.bM;
        state.be ^= state.ax;
        state.be ^= state.br;
        // In these first steps, b, then z, then H-masked z, each depend on the previous result. H
        // itself is overwritten a few steps later, so it must be read here first.
        state.b = (~state.b) & state.r;
        state.z = (~state.z) & state.b;
        state.z = (~state.z) & state.H;
        state.aC ^= state.z;
        state.aC |= state.al;
        state.aC ^= state.aZ;
        // m is updated from aC. The block that follows derives masks from m with e, u, bi, bQ, K
        // and C, and these end up in az, aK and bz.
        state.m ^= state.aC;
        state.aC = (~state.aX) & state.m;
        state.aC &= ~state.K;
        state.aZ = state.m & state.e;
        state.aZ ^= state.u;
        state.z = state.e ^ state.m;
        state.H = (~state.bi) & state.m;
        state.H ^= state.bi;
        state.H |= state.K;
        state.b = state.m & state.e;
        state.b ^= state.as;
        state.as = (~state.bQ) & state.m;
        state.as ^= state.bi;
        state.r = state.as | state.K;
        state.r ^= state.z;
        state.as |= state.K;
        state.as ^= state.b;
        state.as |= state.C;
        state.b = (~state.u) & state.m;
        state.b ^= state.aU;
        state.H ^= state.b;
        state.ba &= state.m;
        state.ba |= state.K;
        state.b = (~state.e) & state.m;
        state.b ^= state.bQ;
        state.ba ^= state.b;
        state.as ^= state.ba;
        state.bz = (~state.bz) & state.m;
        state.bz ^= state.aX;
        state.aC ^= state.bz;
        state.bz = (~state.bQ) & state.m;
        state.bz &= ~state.K;
        state.bz ^= state.aZ;
        state.bz &= ~state.C;
        state.bz ^= state.r;
        state.bQ &= state.m;
        state.bQ ^= state.bi;
        state.az ^= state.bQ;
        state.az |= state.C;
        state.az ^= state.H;
        // H keeps the lanes of ag where az is 0, and al absorbs it. H is then reused for ~al & F,
        // the base value of the next block.
        state.H = (~state.az) & state.ag;
        state.H ^= state.as;
        state.al ^= state.H;
        state.H = (~state.al) & state.F;
        state.bi = (~state.H) & state.N;
        state.r = state.H ^ state.N;
        state.r &= ~state.ad;
        state.aZ = state.N & state.H;
        state.aZ &= ~state.ad;
        state.aZ ^= state.H;
        state.aX = (~state.H) & state.F;
        state.ba = (~state.aX) & state.N;
        state.ba ^= state.aX;
        state.aX = (~state.aX) & state.N;
        state.aX |= state.ad;
        state.b = (~state.H) & state.N;
        // aU = al ^ F, and z, bM and ap are derived from it before aU is complemented and reused.
        // Their relative order keeps each reading the unmodified value.
        state.aU = state.al ^ state.F;
        state.z = state.N & state.aU;
        state.z ^= state.H;
        state.bM = state.N & state.aU;
        state.ap = state.aU ^ state.N;
        state.ap &= ~state.ad;
        state.bi ^= state.aU;
        state.aX ^= state.bi;
        state.aU = (~state.aU) & state.N;
        state.aU ^= state.H;
        state.W ^= state.aU;
        state.W = (~state.W) & state.V;
        state.aU = state.al & state.F;
        state.aU &= state.N;
        state.aU ^= state.F;
        state.aU |= state.ad;
        state.H = (~state.al) & state.N;
        state.aU ^= state.H;
        state.bu = (~state.bu) & state.al;
        state.bu ^= state.am;
        // m is updated a second time here. Statements after this see the value built from bu and
        // am, not the one set earlier.
        state.m ^= state.bu;
        state.ci &= ~state.al;
        state.ci ^= state.aI;
        // E changes here. The ai, w and o blocks below read this new E; everything above used the
        // entry value or the earlier update.
        state.E ^= state.ci;
        state.ci = state.al | state.F;
        state.bo ^= state.ci;
        state.bu = (~state.bo) & state.ad;
        state.bu ^= state.ba;
        state.bu = (~state.bu) & state.V;
        state.bo |= state.ad;
        state.am = (~state.ci) & state.ad;
        state.am ^= state.bi;
        state.am &= state.V;
        state.bi = state.N & state.al;
        state.bh = (~state.bh) & state.al;
        state.bh ^= state.aI;
        state.A ^= state.bh;
        state.bh = state.Y & state.A;
        // For the new A and I: aI = I ^ A, H = I & A, cg = I & ~A, ce = A & ~I, and bk and aO both
        // come out as A | I. With I=0110 and A=0011, these are 0101, 0010, 0100, 0001 and 0111.
        state.aI = state.I ^ state.A;
        state.H = state.I & state.A;
        state.cg = (~state.A) & state.I;
        state.bk = state.A | state.cg;
        state.ce = (~state.I) & state.A;
        state.aO = state.A | state.I;
        state.aq = (~state.al) & state.N;
        state.aq ^= state.al;
        state.bm = (~state.ad) & state.aq;
        state.cc &= state.al;
        state.cc ^= state.s;
        state.O ^= state.cc;
        state.bt ^= state.al;
        state.aN ^= state.bt;
        state.ap ^= state.bt;
        state.ap &= state.V;
        state.ap ^= state.aN;
        state.aN = (~state.F) & state.al;
        state.bM ^= state.aN;
        state.r ^= state.bM;
        state.W ^= state.r;
        state.bv ^= state.aN;
        state.bv &= ~state.ad;
        state.bv ^= state.z;
        state.bv &= state.V;
        state.bv ^= state.aZ;
        state.bv |= state.aL;
        state.bi ^= state.aN;
        state.bi = (~state.bi) & state.V;
        state.bi ^= state.aX;
        state.bv ^= state.bi;
        state.i ^= state.bv;
        state.bv = state.N & state.aN;
        state.bv ^= state.aN;
        state.bv &= ~state.ad;
        state.bv ^= state.ci;
        state.bu ^= state.bv;
        state.bu &= ~state.aL;
        state.bu ^= state.W;
        state.bu ^= state.ag;
        state.b ^= state.aN;
        state.bm ^= state.b;
        state.am ^= state.bm;
        state.aN |= state.F;
        state.bm = state.aN ^ state.N;
        state.bm &= ~state.ad;
        state.bm ^= state.aq;
        state.bm = (~state.bm) & state.V;
        state.bm ^= state.aU;
        state.bm |= state.aL;
        state.bm ^= state.ap;
        // ai absorbs bm, and bm is then immediately reused for (E | ai) ^ ai, which equals E &
        // ~ai. The following ap, aq, b and W masks all take the new ai.
        state.ai ^= state.bm;
        state.bm = state.E | state.ai;
        state.bm ^= state.ai;
        state.ap = (~state.E) & state.ai;
        state.aU = (~state.bs) & state.ai;
        state.aq = (~state.E) & state.ai;
        state.b = state.E | state.ai;
        state.W = (~state.E) & state.ai;
        state.aN &= state.N;
        state.aN ^= state.ci;
        state.bo ^= state.aN;
        state.bo &= state.V;
        state.aN |= state.ad;
        state.aN ^= state.ba;
        state.bo ^= state.aN;
        state.bo &= ~state.aL;
        state.bo ^= state.am;
        // k is updated from bo. The c and bb blocks below read this new k when masking their
        // outputs.
        state.k ^= state.bo;
        state.az &= ~state.ag;
        state.az ^= state.as;
        // ab is updated, and az is immediately rebuilt as D ^ ab with the lanes of L cleared.
        state.ab ^= state.az;
        state.az = state.D ^ state.ab;
        state.az &= ~state.L;
        state.as = state.ab & state.bg;
        state.as &= ~state.L;
        state.bo = state.ab & state.bP;
        state.bo ^= state.aA;
        state.bo &= ~state.L;
        state.am = state.ab & state.aA;
        state.am ^= state.aA;
        state.aN = (~state.D) & state.ab;
        state.aN &= state.L;
        state.ba = (~state.T) & state.ab;
        state.bj ^= state.ba;
        state.bj &= state.aj;
        state.ba = (~state.T) & state.ab;
        state.ba ^= state.aQ;
        state.bo ^= state.ba;
        state.bj ^= state.bo;
        state.bj |= state.h;
        state.bo = state.aR ^ state.ab;
        state.bo ^= state.L;
        state.ba = (~state.D) & state.ab;
        state.ba ^= state.D;
        state.ci = (~state.L) & state.ba;
        state.ci ^= state.aA;
        state.ba |= state.L;
        state.ba ^= state.ab;
        state.ba &= state.aj;
        state.ba ^= state.ci;
        state.bj ^= state.ba;
        // c absorbs bj, the h-ORed mixture of bo, ba and av. bj is then reused for c & ~bT, the
        // first of several masks derived from the new c.
        state.c ^= state.bj;
        state.bj = (~state.bT) & state.c;
        state.ba = (~state.bT) & state.c;
        state.ci = state.cg & state.c;
        state.ci |= state.k;
        state.bv = (~state.bT) & state.c;
        state.bv ^= state.c;
        state.bi = (~state.c) & state.aI;
        state.aX = (~state.ce) & state.c;
        state.aX &= ~state.k;
        state.aZ = (~state.D) & state.ab;
        state.aZ ^= state.bg;
        state.av ^= state.aZ;
        state.av &= state.aj;
        state.aZ = state.ab & state.bg;
        state.aZ ^= state.aA;
        state.z = state.ab & state.T;
        state.aN ^= state.z;
        state.aN &= state.aj;
        state.aN ^= state.as;
        state.aN |= state.h;
        state.z |= state.L;
        state.z ^= state.am;
        state.av ^= state.z;
        state.aR &= state.ab;
        state.aR ^= state.D;
        state.ar ^= state.aR;
        state.ar = (~state.ar) & state.aj;
        state.bP ^= state.ab;
        state.aR = (~state.bg) & state.ab;
        state.aR ^= state.bN;
        state.aR = (~state.aR) & state.L;
        state.aR ^= state.aZ;
        state.aJ ^= state.aR;
        state.aN ^= state.aJ;
        // e is updated from aN, and the block that follows combines e, A and Y into many masks.
        state.e ^= state.aN;
        state.aN = state.m & state.e;
        state.aJ = state.e & state.A;
        state.aR = state.Y & state.aJ;
        state.bh ^= state.aJ;
        state.bN = (~state.A) & state.e;
        // z = ~bN & e with bN = e & ~A, so z reduces to e & A. For e=0110 and A=0011, bN=0100 and
        // z=0010.
        state.z = (~state.bN) & state.e;
        state.am = (~state.z) & state.Y;
        state.as = (~state.bN) & state.Y;
        state.r = state.Y & state.bN;
        state.bM = state.Y & state.bN;
        state.bt = state.Y & state.bN;
        state.bt ^= state.A;
        state.aR ^= state.bN;
        state.cc = state.Y & state.bN;
        state.bN = (~state.bN) & state.Y;
        state.bN ^= state.A;
        state.s = (~state.e) & state.Y;
        state.s ^= state.e;
        state.bK = state.A ^ state.e;
        state.as ^= state.bK;
        state.bq = (~state.bK) & state.Y;
        state.bq ^= state.aJ;
        state.aJ = state.Y & state.bK;
        state.aJ ^= state.z;
        state.z = state.A | state.e;
        state.cc ^= state.z;
        state.am ^= state.z;
        state.bL = (~state.e) & state.Y;
        state.bL ^= state.bK;
        state.aB = (~state.e) & state.Y;
        state.aB ^= state.z;
        state.z = (~state.e) & state.A;
        state.bR = state.Y & state.z;
        state.bM ^= state.z;
        state.bH = state.z | state.e;
        state.by = state.Y & state.bH;
        state.by ^= state.bK;
        state.bB = state.Y & state.bH;
        state.bB ^= state.A;
        state.bY = (~state.aQ) & state.ab;
        state.bY ^= state.aA;
        state.bY |= state.L;
        state.bY ^= state.aZ;
        state.ar ^= state.bY;
        state.ar &= ~state.h;
        state.ar ^= state.av;
        // q is updated from ar. ar is then reused: (~G & q) ^ G reduces to q | G.
        state.q ^= state.ar;
        state.ar = (~state.G) & state.q;
        state.ar ^= state.G;
        state.av = (~state.G) & state.q;
        state.bY = state.G ^ state.q;
        state.aZ = state.q & state.G;
        state.aQ = (~state.aQ) & state.ab;
        state.aQ ^= state.bg;
        state.az ^= state.aQ;
        state.aQ = (~state.az) & state.aj;
        state.aQ ^= state.bo;
        state.az &= state.aj;
        state.bo = state.T ^ state.ab;
        state.bo &= ~state.L;
        state.bo ^= state.bP;
        state.az ^= state.bo;
        state.az &= ~state.h;
        state.az ^= state.aQ;
        // w is updated from az. The following statements build masks from w, ai and E, and these
        // feed W, aq, bg and az.
        state.w ^= state.az;
        state.az = state.ai | state.w;
        state.W ^= state.az;
        state.aQ = (~state.ai) & state.az;
        state.aQ |= state.E;
        state.bo = state.w & state.ai;
        state.bP = state.E | state.bo;
        state.bP ^= state.az;
        state.bg = state.E | state.bo;
        state.aA = (~state.bo) & state.ai;
        state.bC = state.aA ^ state.E;
        state.aq ^= state.w;
        state.aE = state.w ^ state.ai;
        state.aD = state.E | state.aE;
        state.aD ^= state.bo;
        state.aY = (~state.E) & state.aE;
        state.aY ^= state.az;
        state.az = (~state.ai) & state.w;
        state.bg ^= state.az;
        state.ae = (~state.E) & state.az;
        state.ae ^= state.ai;
        state.bp = (~state.E) & state.az;
        state.az &= ~state.E;
        state.az ^= state.aE;
        state.aK ^= state.bQ;
        state.aK |= state.C;
        state.aK ^= state.aC;
        state.aC = (~state.aK) & state.ag;
        state.aC ^= state.bz;
        // X is updated from aC. Several accumulators (bI, au, bU, bO, aw, bZ, n, bV) are then ORed
        // with or masked by X and go on to update o, a, K and bb.
        state.X ^= state.aC;
        state.bI |= state.X;
        state.bI ^= state.aV;
        state.bI |= state.bE;
        state.au |= state.X;
        state.au ^= state.bx;
        state.bU |= state.X;
        state.bU ^= state.ao;
        state.bU &= ~state.bE;
        state.bO &= ~state.X;
        state.bO ^= state.aW;
        state.aw |= state.X;
        state.aw ^= state.bc;
        state.aw |= state.bE;
        state.aw ^= state.bO;
        // o absorbs aw and is read at once for o | E and for ~o & b. The reads come after the
        // update, so they see the new o.
        state.o ^= state.aw;
        state.aw = state.o | state.E;
        state.bO = (~state.o) & state.b;
        state.bZ |= state.X;
        state.bZ ^= state.ch;
        state.bI ^= state.bZ;
        // a is updated from bI. The repeated ~a & ac values written into bZ, ch, ao, bx and aV are
        // separate copies, because some of them are changed later on their own.
        state.a ^= state.bI;
        state.bI = (~state.a) & state.G;
        state.bI = (~state.bI) & state.i;
        state.bZ = (~state.a) & state.ac;
        state.ch = (~state.a) & state.ac;
        state.bc = state.ac & state.a;
        state.aW = state.ac & state.a;
        state.aW = (~state.aW) & state.E;
        state.ao = (~state.a) & state.ac;
        state.av &= state.a;
        state.bY &= ~state.a;
        state.bx = (~state.a) & state.ac;
        state.bx &= state.E;
        state.aV = (~state.a) & state.ac;
        state.n &= ~state.X;
        state.n ^= state.bX;
        state.n |= state.bE;
        state.n ^= state.au;
        state.K ^= state.n;
        state.bV &= ~state.X;
        state.bV ^= state.bw;
        state.bU ^= state.bV;
        // bb is updated from bU, and the block that follows combines bb with ce, I, c, k, aI, aO
        // and A.
        state.bb ^= state.bU;
        state.bU = state.bb & state.ce;
        state.bU &= ~state.c;
        state.bV = state.ce ^ state.bb;
        state.bV |= state.c;
        state.bw = state.bb & state.I;
        state.bw ^= state.H;
        state.H = (~state.c) & state.bw;
        state.n = state.bb & state.bk;
        state.n |= state.c;
        state.au = (~state.aO) & state.bb;
        state.au ^= state.aI;
        state.bi ^= state.au;
        state.bi &= ~state.k;
        state.bi ^= state.bU;
        state.bU = (~state.I) & state.bb;
        state.bU ^= state.aI;
        state.n ^= state.bU;
        state.bU = state.bb & state.I;
        state.bU ^= state.I;
        state.bU |= state.c;
        state.cg &= state.bb;
        state.bV ^= state.cg;
        state.bV |= state.k;
        state.cg = state.bb & state.I;
        state.cg ^= state.ce;
        state.cg &= ~state.c;
        state.cg ^= state.bw;
        state.cg &= ~state.k;
        state.cg ^= state.n;
        state.n = state.c | state.bb;
        state.n &= state.k;
        state.bw = (~state.aI) & state.bb;
        state.bw ^= state.I;
        state.bX = state.c | state.bw;
        state.aC = (~state.I) & state.bb;
        state.aC |= state.c;
        state.aC ^= state.bw;
        state.aO = (~state.aO) & state.bb;
        state.aO ^= state.ce;
        state.bw = state.bb & state.ce;
        state.bw ^= state.A;
        state.bw |= state.c;
        state.bw ^= state.au;
        state.aX ^= state.bw;
        state.bw = (~state.A) & state.bb;
        state.bw ^= state.aI;
        state.bU ^= state.bw;
        state.n ^= state.bU;
        state.bU |= state.k;
        state.bU ^= state.aC;
        state.H ^= state.bw;
        state.H |= state.k;
        state.H ^= state.aO;
        state.aO = (~state.ce) & state.bb;
        state.aO ^= state.I;
        state.aO &= ~state.c;
        state.bV ^= state.aO;
        state.bk &= state.bb;
        state.bk ^= state.ce;
        state.bX ^= state.bk;
        state.ci ^= state.bX;
        // ag is read by the line above before it is overwritten here as aK & ~ag, so the order of
        // these two steps must be kept.
        state.ag = (~state.ag) & state.aK;
        state.ag ^= state.bz;
        // J is updated from ag. The remaining block builds masks from J with t, B, af and d, and
        // these update cf, an, ax and others.
        state.J ^= state.ag;
        state.cf |= state.J;
        state.cf ^= state.bD;
        state.cf &= state.R;
        state.an &= ~state.J;
        state.an ^= state.be;
        state.ax |= state.J;
        state.ax ^= state.aT;
        state.aT = (~state.J) & state.t;
        state.be = (~state.aT) & state.t;
        state.bD = state.d | state.be;
        state.ag = state.B | state.be;
        state.be |= state.B;
        state.be &= state.af;
        state.bz = (~state.B) & state.aT;
        state.bz ^= state.aT;
        state.bz &= state.af;
        state.cb &= ~state.J;
        state.cb ^= state.bW;
        state.cf ^= state.cb;
        state.g ^= state.cf;
        // cf = (g | bs) ^ bs, which reduces to g & ~bs; for g=0110 and bs=0011, cf=0100. It is
        // then masked by ai.
        state.cf = state.g | state.bs;
        state.cf ^= state.bs;
        state.cb = state.cf & state.ai;
        state.cf &= state.ai;
        state.bW = (~state.g) & state.ai;
        state.bW = (~state.bW) & state.aa;
        state.aK = state.g | state.bs;
        state.bX = (~state.ai) & state.aK;
        state.aK |= state.ai;
        state.bk = state.J ^ state.B;
        state.bk &= state.af;
        state.ce = (~state.B) & state.J;
        state.ce ^= state.t;
        state.ce = (~state.ce) & state.af;
        state.ce ^= state.t;
        state.ce |= state.d;
        state.ce ^= state.bz;
        state.ce &= ~state.l;
        state.bA |= state.J;
        state.bA ^= state.ah;
        state.bA = (~state.bA) & state.R;
        state.bA ^= state.an;
        // bF is updated from bA. It then decides, per lane, which parts of bV, aX, bi and H reach
        // N, T, bE and the final H.
        state.bF ^= state.bA;
        state.bV &= ~state.bF;
        state.bV ^= state.n;
        state.N ^= state.bV;
        state.aX &= ~state.bF;
        state.aX ^= state.ci;
        state.T ^= state.aX;
        state.aX = (~state.bF) & state.c;
        state.bi |= state.bF;
        state.bi ^= state.cg;
        state.bE ^= state.bi;
        state.H |= state.bF;
        state.H ^= state.bU;
        state.H ^= state.R;
        state.bv &= ~state.bF;
        state.ay |= state.J;
        state.ay ^= state.bd;
        state.ay &= state.R;
        // bd is reused for J ^ t. cd absorbs it, and bU is derived from the new cd before cd is
        // ORed with af, so that order matters.
        state.bd = state.J ^ state.t;
        state.cd ^= state.bd;
        state.bU = state.cd ^ state.af;
        state.cd |= state.af;
        state.bi = (~state.t) & state.J;
        state.cg = state.bi ^ state.B;
        state.cg ^= state.af;
        state.aP ^= state.bi;
        state.be ^= state.aP;
        state.be &= ~state.d;
        state.ci = (~state.B) & state.bi;
        state.bV = (~state.B) & state.bi;
        state.bV ^= state.aT;
        state.ag ^= state.bi;
        state.n = (~state.ag) & state.af;
        state.n ^= state.bV;
        state.be ^= state.n;
        state.ag &= state.af;
        state.n = (~state.B) & state.J;
        state.n ^= state.aT;
        state.bk ^= state.n;
        state.bk &= ~state.d;
        state.n = (~state.B) & state.J;
        state.n = (~state.n) & state.af;
        // This last group writes only scratch fields. They stay in the shared state after the
        // call, so the next call starts from these values.
        state.bV = state.B | state.J;
        state.bV ^= state.aT;
        state.bA = state.bV | state.af;
    }
}
