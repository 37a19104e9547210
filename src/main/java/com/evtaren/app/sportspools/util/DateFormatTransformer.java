/*
 * Adapts the supplied DateFormat to Simple XML's Transform, so Date values are read from and
 * written as text in that format, and a string that does not parse raises ParseException.
 */
package com.evtaren.app.sportspools.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import org.simpleframework.xml.transform.Transform;

public class DateFormatTransformer implements Transform<Date> {
    private final DateFormat format;

    public DateFormatTransformer(DateFormat format) {
        this.format = format;
    }

    @Override
    public Date read(String value) throws ParseException {
        return format.parse(value);
    }

    @Override
    public String write(Date value) {
        return format.format(value);
    }
}
