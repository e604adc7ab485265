package com.qualatra.nitcpsdk.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.junit.Test;

public class PacketCodecTest {
    private final PacketCodec codec = new PacketCodec();
    private final ProtocolCodecSession session = new ProtocolCodecSession();

    private List<Object> decode(ProtocolDecoder decoder, byte[]... chunks) throws Exception {
        for (byte[] chunk : chunks) {
            decoder.decode(session, IoBuffer.wrap(chunk), session.getDecoderOutput());
        }
        List<Object> out = new ArrayList<Object>();
        while (!session.getDecoderOutputQueue().isEmpty()) {
            out.add(session.getDecoderOutputQueue().poll());
        }
        return out;
    }

    @Test
    public void encodesOneUtf8LineEndedByCrlf() throws Exception {
        ProtocolEncoder encoder = codec.getEncoder(session);
        encoder.encode(session, "{\"type\":\"14\",\"aps\":{\"alert\":\"电子围栏报警\"}}", session.getEncoderOutput());
        IoBuffer buf = (IoBuffer) session.getEncoderOutputQueue().poll();
        byte[] bytes = new byte[buf.remaining()];
        buf.get(bytes);
        assertArrayEquals("{\"type\":\"14\",\"aps\":{\"alert\":\"电子围栏报警\"}}\r\n".getBytes(StandardCharsets.UTF_8), bytes);
    }

    @Test
    public void decodesPacketsSplitOrJoinedAcrossReads() throws Exception {
        ProtocolDecoder decoder = codec.getDecoder(session);
        byte[] all = "0\r\n#\r\n{\"alert\":\"车辆异常\"}\r\nrest".getBytes(StandardCharsets.UTF_8);
        // 切在汉字中间：第一次读到的半个字符要留到下一次
        int cut = "0\r\n#\r\n{\"alert\":\"车".getBytes(StandardCharsets.UTF_8).length - 1;
        byte[] first = Arrays.copyOfRange(all, 0, cut);
        byte[] second = Arrays.copyOfRange(all, cut, all.length);
        assertEquals(Arrays.asList("0", "#"), decode(decoder, first));
        assertEquals(Arrays.asList((Object) "{\"alert\":\"车辆异常\"}"), decode(decoder, second));
        // 没有CRLF的部分不成包，单独的LF也不结束一个包
        assertEquals(Arrays.asList((Object) "rest\nmore"), decode(decoder, "\nmore\r\n".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void heartbeatPacketsAreToldApartFromLoginReplyAndPushes() {
        PacketHandler handler = new PacketHandler();
        assertEquals("*", handler.getRequest(null));
        assertTrue(handler.isRequest(null, "*"));
        assertTrue(handler.isResponse(null, "#"));
        assertFalse(handler.isRequest(null, "0"));
        assertFalse(handler.isResponse(null, "0"));
        assertFalse(handler.isResponse(null, "{\"type\":\"14\"}"));
    }
}
