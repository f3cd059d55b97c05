/*
 * Checks the DNS helpers the boost uses to answer queries itself. parseDnsQuery reads raw bytes
 * into a netty DnsQuery, buildDnsResponse answers its first question with a given address, and
 * parseDnsResponse reads the reply back. All queries ask for game.example: an A query, an AAAA
 * query, and one carrying an EDNS OPT record; a reply fed back as a query must not parse.
 */
package com.melviza.booster.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sybetro.utils.DnsUtilsKt;

import io.netty.handler.codec.dns.DnsQuery;
import io.netty.handler.codec.dns.DnsQuestion;
import io.netty.handler.codec.dns.DnsRawRecord;
import io.netty.handler.codec.dns.DnsRecordType;
import io.netty.handler.codec.dns.DnsResponse;
import io.netty.handler.codec.dns.DnsSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.Arrays;

/**
 * The boost answers DNS queries for SNI-boosted hosts itself: the query read off the tunnel, the
 * reply that carries the address the host is boosted through.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDnsTest {

    /**
     * A raw query with id 0x1234, recursion desired, one question, the name in length-prefixed
     * labels and class IN. Only the low byte of type is written, so type must lie in 0 to 255.
     */
    private static byte[] query(int type) {
        return new byte[]{0x12, 0x34, 0x01, 0x00, 0, 1, 0, 0, 0, 0, 0, 0,
                4, 'g', 'a', 'm', 'e', 7, 'e', 'x', 'a', 'm', 'p', 'l', 'e', 0, 0, (byte) type, 0, 1};
    }

    @Test
    public void queriesAreAnsweredWithTheBoostAddress() throws Exception {
        // Type 1 asks for an A record.
        DnsQuery parsed = DnsUtilsKt.parseDnsQuery(query(1));
        DnsQuestion question = parsed.recordAt(DnsSection.QUESTION, 0);
        assertEquals("game.example.", question.name());

        // The reply must echo the query's id and recursion-desired flag; otherwise a resolver
        // waiting on the tunnel would not match it to its query.
        byte[] reply = DnsUtilsKt.buildDnsResponse(parsed, question, InetAddress.getByName("163.163.0.1"));
        DnsResponse response = DnsUtilsKt.parseDnsResponse(reply);
        assertEquals(0x1234, response.id());
        assertTrue(response.isRecursionDesired());
        assertEquals(1, response.count(DnsSection.ANSWER));
        DnsRawRecord answer = response.recordAt(DnsSection.ANSWER, 0);
        assertEquals(DnsRecordType.A, answer.type());
        // content() is a netty ByteBuf, and getBytes at readerIndex copies the record data without
        // moving the read index.
        byte[] address = new byte[answer.content().readableBytes()];
        answer.content().getBytes(answer.content().readerIndex(), address);
        assertArrayEquals(new byte[]{(byte) 163, (byte) 163, 0, 1}, address);
        // A reply is no query.
        assertNull(DnsUtilsKt.parseDnsQuery(reply));
    }

    @Test
    public void aaaaQueriesGetTheMappedAddress() throws Exception {
        // Type 28 asks for AAAA. The same IPv4 address yields a 16-byte answer, so
        // buildDnsResponse maps it into an IPv6 address for such questions.
        DnsQuery parsed = DnsUtilsKt.parseDnsQuery(query(28));
        DnsQuestion question = parsed.recordAt(DnsSection.QUESTION, 0);
        DnsResponse response = DnsUtilsKt.parseDnsResponse(
                DnsUtilsKt.buildDnsResponse(parsed, question, InetAddress.getByName("163.163.0.1")));
        DnsRawRecord answer = response.recordAt(DnsSection.ANSWER, 0);
        assertEquals(DnsRecordType.AAAA, answer.type());
        assertEquals(16, answer.content().readableBytes());
    }

    @Test
    public void queriesWithAnEdnsRecordGetAWholeReply() throws Exception {
        byte[] plain = query(1);
        // Resolvers commonly add an EDNS OPT record: root name, type 41, UDP size 4096, no data.
        byte[] withOpt = Arrays.copyOf(plain, plain.length + 11);
        // Byte 11 is the low byte of the header's additional-record count; setting it to 1
        // announces the record appended after the question.
        withOpt[11] = 1;
        System.arraycopy(new byte[]{0, 0, 41, 0x10, 0, 0, 0, 0, 0, 0, 0}, 0, withOpt, plain.length, 11);
        DnsQuery parsed = DnsUtilsKt.parseDnsQuery(withOpt);
        DnsQuestion question = parsed.recordAt(DnsSection.QUESTION, 0);
        DnsResponse response = DnsUtilsKt.parseDnsResponse(
                DnsUtilsKt.buildDnsResponse(parsed, question, InetAddress.getByName("163.163.0.1")));
        assertEquals(1, response.count(DnsSection.ANSWER));
        // The OPT record reappears in the reply's additional section next to the one answer, so
        // the EDNS part is carried through instead of dropped.
        assertEquals(1, response.count(DnsSection.ADDITIONAL));
        assertEquals(DnsRecordType.OPT, response.recordAt(DnsSection.ADDITIONAL, 0).type());
    }
}
