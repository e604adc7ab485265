/*
 * Sets up MINA's text-line codec so each packet is one UTF-8 line ending in CRLF, on both the
 * encoding and decoding sides.
 */
package com.qualatra.nitcpsdk.protocol;

import java.nio.charset.Charset;

import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;

/**
 * 长连接的包格式：每个包为一行UTF-8文本，以CRLF结束，长度不限
 */
public class PacketCodec extends TextLineCodecFactory {
    public PacketCodec() {
        super(Charset.forName("UTF-8"), LineDelimiter.CRLF, LineDelimiter.CRLF);
        // Raising both limits to Integer.MAX_VALUE means long lines are not rejected by the
        // codec's length checks.
        setEncoderMaxLineLength(Integer.MAX_VALUE);
        setDecoderMaxLineLength(Integer.MAX_VALUE);
    }
}
