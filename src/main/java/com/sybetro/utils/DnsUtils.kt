/*
 * Parses raw DNS packets into Netty DnsQuery and DnsResponse objects, builds a reply packet that
 * answers a query with one given address, looks up the device's DNS servers and asks InetAddress
 * to clear its cache. parseDnsQuery and parseDnsResponse read the 12-byte header themselves and
 * then hand the same ByteBuf to decodeQuestions and decodeRecords, which must run in question,
 * answer, authority, additional order because each continues at the reader index the previous call
 * left. buildDnsResponse goes the other way: it copies the query's sections into a
 * DefaultDnsResponse, adds one answer, and serialises it through encodeHeader, encodeQuestions and
 * encodeRecords into a growable buffer. use wraps that response so it is released whether encoding
 * returns or throws, and decodeDomainName reads one possibly compressed name from a buffer.
 */
package com.sybetro.utils

import io.netty.util.CharsetUtil
import io.netty.handler.codec.UnsupportedMessageTypeException
import io.netty.handler.codec.CorruptedFrameException
import io.netty.handler.codec.dns.DefaultDnsRawRecord
import io.netty.handler.codec.dns.DnsMessage
import io.netty.handler.codec.dns.DefaultDnsPtrRecord
import io.netty.handler.codec.dns.DnsOpCode
import io.netty.handler.codec.dns.DnsOptPseudoRecord
import io.netty.handler.codec.dns.DnsQuery
import io.netty.handler.codec.dns.DnsQuestion
import io.netty.handler.codec.dns.DefaultDnsQuestion
import io.netty.handler.codec.dns.DnsRawRecord
import io.netty.handler.codec.dns.DnsRecord
import io.netty.handler.codec.dns.DnsRecordType
import io.netty.handler.codec.dns.DefaultDnsQuery
import io.netty.handler.codec.dns.DefaultDnsResponse
import io.netty.handler.codec.dns.DnsResponse
import io.netty.handler.codec.dns.DnsResponseCode
import io.netty.handler.codec.dns.DnsSection
import io.netty.handler.codec.dns.DnsPtrRecord
import io.netty.handler.codec.dns.DnsOptEcsRecord
import app.serialization.polymorphic.DnsNameCodec
import io.netty.util.internal.StringUtil
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.util.Log
import app.log.Logger2
import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Arrays

/**
 * Answers dnsMsg with one record for question carrying address and returns the encoded packet; any
 * exception while building or encoding yields an empty array instead. The response keeps the
 * query's id, opcode, RD flag and low Z bits, always has rcode NOERROR, and echoes every question,
 * authority and additional record of the query, so the client gets its own sections back with one
 * answer inserted.
 */
fun buildDnsResponse(dnsMsg: DnsMessage,question: DnsRecord,address: InetAddress):ByteArray{
    val dnsResponse= DefaultDnsResponse(dnsMsg.id(), dnsMsg.opCode(), DnsResponseCode.NOERROR)
    return use(dnsResponse) {
        try {
            dnsResponse.setRecursionDesired(dnsMsg.isRecursionDesired())
            dnsResponse.setRecursionAvailable(dnsMsg.isRecursionDesired())
            // Only three Z bits fit in the header, so higher bits of the query's value are dropped
            // before encodeHeader shifts them to bits 4–6.
            dnsResponse.setZ(dnsMsg.z() and 7)
            dnsResponse.setTruncated(false)
            dnsResponse.setAuthoritativeAnswer(false)

            // The question records are added as the same objects the query holds, and
            // encodeQuestions later writes them back in the same order.
            var sectionRecordCount=dnsMsg.count(DnsSection.QUESTION)
            for (recordI in 0 until sectionRecordCount){
                dnsResponse.addRecord(DnsSection.QUESTION,dnsMsg.recordAt(DnsSection.QUESTION,recordI))
            }
            // For AAAA queries the IPv4 address becomes its IPv4-mapped IPv6 form, 16 bytes: ten
            // zero bytes, 0xFF 0xFF, then the four octets. Other types take the raw address bytes.
            val addressBytes=if(question.type()==DnsRecordType.AAAA){
                ipv4ToIpv6(address.hostAddress)
            }else{
                address.address
            }
            // The answer reuses the question's name, type and class with a fixed TTL of 600
            // seconds, and copiedBuffer gives the record its own copy of the address bytes.
            dnsResponse.addRecord(DnsSection.ANSWER,
                DefaultDnsRawRecord(question.name(),
                    question.type(),
                    question.dnsClass(), 600L, Unpooled.copiedBuffer(addressBytes)
                )
            )

            sectionRecordCount=dnsMsg.count(DnsSection.AUTHORITY)
            for (recordI in 0 until sectionRecordCount){
                dnsResponse.addRecord(DnsSection.AUTHORITY,dnsMsg.recordAt(DnsSection.AUTHORITY,recordI))
            }
            sectionRecordCount=dnsMsg.count(DnsSection.ADDITIONAL)
            for (recordI in 0 until sectionRecordCount){
                dnsResponse.addRecord(DnsSection.ADDITIONAL,dnsMsg.recordAt(DnsSection.ADDITIONAL,recordI))
            }

            //编码
            val buf = Unpooled.buffer(1024)
            // The header, the questions, the answers and the records copied into the authority
            // and additional sections are written.
            encodeHeader(dnsResponse, buf)
            encodeQuestions(dnsResponse, buf)
            encodeRecords(dnsResponse, DnsSection.ANSWER, buf)
            encodeRecords(dnsResponse, DnsSection.AUTHORITY, buf)
            encodeRecords(dnsResponse, DnsSection.ADDITIONAL, buf)

            // The bytes are copied with an absolute getBytes, leaving the reader index untouched,
            // and the copy has to happen inside this block because use releases the response as
            // soon as the block returns.
            val responseData=ByteArray(buf.readableBytes())
            buf.getBytes(buf.readerIndex(),responseData)
            responseData
        } catch (e: java.lang.Exception) {
            // Failures such as a non-numeric address part or an unsupported record type end here;
            // the caller gets a zero-length array rather than an exception, and use still releases
            // the response.
            e.printStackTrace()
            ByteArray(0)
        }
    }
}
/**
 * Reads count question entries, each a name followed by 16-bit type and class, and adds them to
 * message in order. Running out of bytes throws from the ByteBuf reads, which the parse functions
 * turn into a null result.
 */
private fun decodeQuestions(message: DnsMessage,packet: ByteBuf,count: Int){
    for (i in 0 until count){
        val section=DnsSection.QUESTION
        val name= DnsNameCodec.readName(packet)
        val type =
            DnsRecordType.valueOf(packet.readUnsignedShort().toInt())
        val qClass=packet.readUnsignedShort()
        message.addRecord(section, DefaultDnsQuestion(name, type, qClass.toInt()))
    }
}
/**
 * Reads count resource records of one section, stopping early without error when the buffer is too
 * short for the next record's fixed fields or its data. In that case the reader index is put back
 * at the start of that record, so the call for the following section starts reading from there.
 */
private fun decodeRecords(message: DnsMessage,section: DnsSection,packet: ByteBuf,count: Int,){
    for (i in 0 until count){
        val offset=packet.readerIndex()
        val name=DnsNameCodec.readName(packet)
        // After the name, type (2), class (2), TTL (4) and data length (2) need 10 bytes; with
        // fewer left the record is dropped.
        if(packet.writerIndex()-packet.readerIndex()<10){
            packet.readerIndex(offset)
            break
        }
        val type=DnsRecordType.valueOf(packet.readUnsignedShort().toInt())
        val aClass=packet.readUnsignedShort().toInt()
        val ttl=packet.readUnsignedInt()
        val dataLength=packet.readUnsignedShort()
        val dataOffset=packet.readerIndex()
        val dataEndOffset=dataOffset+dataLength

        // Example: a record declaring 4 data bytes with only 3 left in the buffer is rewound and
        // ends the section.
        if(packet.writerIndex()-packet.readerIndex()<dataLength){
            packet.readerIndex(offset)
            break
        }
        var record: DnsRecord? = null
        // PTR data holds a domain name, read from a duplicate limited to the data range; the
        // duplicate shares the bytes but has its own indices, so the packet's reader index does
        // not move.
        if(type===DnsRecordType.PTR){
            val out=packet.duplicate().setIndex(dataOffset,dataEndOffset)
            val hostname=DnsNameCodec.readName(out)
            record=DefaultDnsPtrRecord(name, aClass, ttl, hostname)
        }else if(type===DnsRecordType.CNAME||type===DnsRecordType.NS){
            val out=packet.duplicate().setIndex(dataOffset,dataEndOffset)
            val hostname=DnsNameCodec.readName(out)
            val bufName=out.alloc().buffer(hostname.length shl 1)
            DnsNameCodec.writeName(hostname, bufName)

            record=DefaultDnsRawRecord(name, type, aClass, ttl, bufName)
        }else{
            // Other types keep their data as a retained duplicate of the packet range, so the
            // record's content refers to the bytes of the array given to the parse function rather
            // than a copy.
            val raw= packet.retainedDuplicate().setIndex(dataOffset,dataEndOffset)
            record= DefaultDnsRawRecord(name, type, aClass, ttl, raw)
        }
        // Every branch read from a duplicate, so the packet index is moved past the data
        // explicitly; without this the next record would start inside this one's data.
        packet.readerIndex(dataEndOffset)
        if(record==null){
            break
        }else{
            message.addRecord(section,record)
        }
    }
}
/**
 * Writes a 12-byte query header: id, a flags word with RD at bit 8, the question count, zero for
 * the answer and authority counts whatever the message holds, and the additional count.
 */
private fun encodeHeader(m: DnsQuery, buf: ByteBuf) {
    buf.writeShort(m.id())
    val flags =
        ((m.opCode().byteValue().toInt() and 0xFF) shl 14)
    buf.writeShort(
            if (m.isRecursionDesired()) {
                flags or (1 shl 8)
            } else {
                flags
            }
        )
    buf.writeShort(m.count(DnsSection.QUESTION))
    buf.writeShort(0) // answerCount
    buf.writeShort(0) // authorityResourceCount
    buf.writeShort(m.count(DnsSection.ADDITIONAL))
}
/**
 * Builds the response flags word: QR at bit 15, opcode at bits 11–14, AA at 10, TC at 9, RD at 8,
 * RA at 7, Z at 4–6 and rcode in the low four bits, then writes the four section counts. For a
 * standard query with RD and RA set, Z 0 and NOERROR the word is 0x8000 | 0x0100 | 0x0080 =
 * 0x8180.
 */
private fun encodeHeader(message: DnsResponse, buf: ByteBuf) {
    buf.writeShort(message.id())
    var flags =
        ((message.opCode().byteValue().toInt() and 0xFF) shl 11)
    // QR is set unconditionally, so every header written here marks the packet as a response.
    flags=flags or (1 shl 15)
    if(message.isAuthoritativeAnswer){
        flags= flags or (1 shl 15)
        flags= flags or (1 shl 10)
    }
    if (message.isTruncated) {
        flags= flags or (1 shl 9)
    }
    if (message.isRecursionAvailable) {
        flags= flags or (1 shl 7)
    }
    // The rcode occupies the low four bits of the word.
    flags =flags or message.code().intValue()
    flags = if (message.isRecursionDesired) {
        flags or (1 shl 8)
    } else {
        flags
    }
    flags = flags or (message.z() shl 4)
    buf.writeShort(flags)
    buf.writeShort(message.count(DnsSection.QUESTION))
    buf.writeShort(message.count(DnsSection.ANSWER))
    buf.writeShort(message.count(DnsSection.AUTHORITY))
    buf.writeShort(message.count(DnsSection.ADDITIONAL))
}
/**
 * Writes each question as its name through DnsNameCodec followed by 16-bit type and class;
 * questions carry no TTL or data.
 */
private fun encodeQuestions(dnsMessage: DnsMessage, buf: ByteBuf) {
    val questionCount = dnsMessage.count(DnsSection.QUESTION)
    for (i in 0 until questionCount) {
        val r = dnsMessage.recordAt<DnsQuestion>(DnsSection.QUESTION, i)
        DnsNameCodec.writeName(r.name(), buf)
        buf.writeShort(r.type().intValue())
        buf.writeShort(r.dnsClass())
    }
}
/**
 * Writes the record's name, type, class and TTL, the fields every resource record starts with.
 * Only the low 32 bits of the TTL are written.
 */
private fun encodeRecord(record: DnsRecord, buf: ByteBuf) {
    DnsNameCodec.writeName(record.name(), buf)
    buf.writeShort(record.type().intValue())
    buf.writeShort(record.dnsClass())
    buf.writeInt(record.timeToLive().toInt())
}
/**
 * Serialises every record of one section, choosing the layout by the record's runtime type, so the
 * order of the checks matters: DnsOptEcsRecord is itself a DnsOptPseudoRecord in Netty and has to
 * be tested first. Any other record type throws UnsupportedMessageTypeException, which
 * buildDnsResponse catches.
 */
private fun encodeRecords(dnsMessage: DnsMessage, section:DnsSection,buf: ByteBuf){
    val count = dnsMessage.count(section)
    for (i in 0 until count) {
        val r = dnsMessage.recordAt<DnsRecord>(section, i)
        // A question placed in a non-question section is written in question form, without TTL or
        // data length.
        if (r is DnsQuestion) {
            DnsNameCodec.writeName(r.name(), buf)
            buf.writeShort(r.type().intValue())
            buf.writeShort(r.dnsClass())
        } else if (r is DnsPtrRecord) {
            encodeRecord(r, buf)
            DnsNameCodec.writeName(r.hostname(), buf)
        } else if (r is DnsOptEcsRecord) {
            encodeRecord(r, buf)

            // For the EDNS client subnet option only the first ceil(prefix/8) address bytes are
            // sent. For an IPv4 address with prefix 20, extraBits is 4 and addressLength is 2 + 1
            // = 3.
            val srcPrefixLength = r.sourcePrefixLength().toInt()
            val extraBits = srcPrefixLength and 0x7
            val addressArray: ByteArray = r.address()
            val addressBits = addressArray.size shl 3

            require(srcPrefixLength in 0..addressBits) {"$srcPrefixLength: $srcPrefixLength (expected: 0 >= $addressBits)"}

            // A 4-byte address is sent as family 1 (IPv4); any other length as family 2 (IPv6).
            val family: Int = if (addressArray.size == 4) 1 else 2
            val addressLength =
                srcPrefixLength.ushr(3) + if (extraBits == 0) 0 else 1

            // Data length counts option code (2), option length (2), family (2), source and scope
            // prefix (1 each) plus the address bytes, so 8 + addressLength; the option length
            // written after code 8 excludes the code and length fields, giving addressLength + 4.
            // With the prefix-20 example these are 11 and 7.
            buf.writeShort(addressLength + 8)
            buf.writeShort(8)
            buf.writeShort(addressLength + 4)
            buf.writeShort(family)
            buf.writeByte(srcPrefixLength)

            val scopePrefixLength = r.scopePrefixLength().toInt()
            buf.writeByte(scopePrefixLength)

            if (extraBits > 0) {
                // Pad the last byte with 0s.
                val lastByteIndex = addressLength - 1
                buf.writeBytes(addressArray, 0, lastByteIndex)
                var b = addressArray[lastByteIndex].toInt()
                when (extraBits) {
                    0 -> b = 0
                    1 -> b = b and 0x80
                    2 -> b = b and 0xC0
                    3 -> b = b and 0xE0
                    4 -> b = b and 0xF0
                    5 -> b = b and 0xF8
                    6 -> b = b and 0xFC
                    7 -> b = b and 0xFE
                    8 -> { }
                    else -> throw IllegalArgumentException("lowOrderBitsToPreserve: $extraBits")
                }
                buf.writeByte(b)
            } else {
                buf.writeBytes(addressArray,0, addressLength)
            }
        } else if (r is DnsOptPseudoRecord) {
            // The OPT pseudo record is written with a zero data length, so no options follow its
            // fixed fields.
            encodeRecord(r, buf)
            buf.writeShort(0)
        } else if (r is DnsRawRecord) {
            encodeRecord(r, buf)
            val content: ByteBuf = r.content()
            val contentLen: Int = content.readableBytes()
            // Content is copied from its reader index through an absolute source index, which
            // leaves the content buffer's reader index unchanged, so the same record can be
            // encoded again.
            buf.writeShort(contentLen)
            buf.writeBytes(content, content.readerIndex(), contentLen)
        } else {
            throw UnsupportedMessageTypeException(StringUtil.simpleClassName(r))
        }
    }
}
@Throws(
    ClassNotFoundException::class,
    IllegalAccessException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class,
    UnknownHostException::class
)
/**
 * Returns the current DNS servers: the IPv4 list when ipv6 is 4, otherwise the IPv6 list. IPv6
 * servers in IPv4-compatible form are reduced to their last four bytes and counted as IPv4. Before
 * Android O reflection errors propagate as declared; from O on any failure is printed and whatever
 * was gathered so far is returned.
 */
fun getDnsServers(connectivity:ConnectivityManager, ipv6: Int): ArrayList<InetAddress> {
    val dnsServers = ArrayList<InetAddress>()
    val dnsServers_extra = ArrayList<InetAddress>()

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        //方法 1 ，读取系统属性，只有旧版系统可以
        val c = Class.forName("android.os.SystemProperties")
        val get = c.getMethod("get", String::class.java)
        // The hidden SystemProperties.get is static, so it is invoked with a null receiver for
        // each of net.dns1 to net.dns4; null or empty values are skipped.
        for (i in 1..4) {
            val dns = get.invoke(null, "net.dns$i") as String?
            if (dns != null && dns.isNotEmpty()) {
                var addr = InetAddress.getByName(dns)
                if (addr is Inet4Address) {
                    dnsServers.add(addr)
                    continue
                } else if (addr is Inet6Address) {
                    if (addr.isIPv4CompatibleAddress()) {
                        val originAddress = Arrays.copyOfRange(addr.address, 12, 16)
                        addr = InetAddress.getByAddress(originAddress) as Inet4Address
                        dnsServers.add(addr)
                    } else {
                        dnsServers_extra.add(addr)
                    }
                }
            }
        }
    } else {  //系统版本号>= 26
        //方法 2 ，通过网络信息，获取dns
        try {
            // Each network whose NetworkInfo matches the active one field by field contributes the
            // servers from its LinkProperties; if nothing is active or nothing matches, both lists
            // stay empty.
            val activeNetwork = connectivity.activeNetworkInfo
            for (network in connectivity.allNetworks) {
                val networkInfo = connectivity.getNetworkInfo(network)

                //与当前活动网络的信息一致时处理
                if (networkInfoCompare(networkInfo, activeNetwork)) {
                    val linkProperties = connectivity.getLinkProperties(network)
                    if (linkProperties != null) {
                        val dnsServerAddresses = linkProperties.dnsServers
                        if (dnsServerAddresses != null) {
                            for (it in dnsServerAddresses) {
                                if (it is Inet4Address) {
                                    dnsServers.add(it)
                                    continue
                                } else if (it is Inet6Address) {
                                    if (it.isIPv4CompatibleAddress()) {
                                        val originAddress = Arrays.copyOfRange(it.address, 12, 16)
                                        val address = InetAddress.getByAddress(originAddress) as Inet4Address
                                        dnsServers.add(address)
                                    } else {
                                        dnsServers_extra.add(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    // Any value of ipv6 other than 4, not just 6, selects the IPv6 list.
    return if (ipv6 == 4) dnsServers else dnsServers_extra
}
/**
 * Treats two NetworkInfo objects as the same network when both are non-null and every listed
 * property is equal; the String properties use Kotlin ==, which is equals and accepts two nulls.
 * Two different networks with identical properties would both match.
 */
private fun networkInfoCompare(networkInfo: NetworkInfo?, activeNetwork: NetworkInfo?): Boolean {
    return networkInfo != null && activeNetwork != null &&
            networkInfo.isConnected == activeNetwork.isConnected &&
            networkInfo.isAvailable == activeNetwork.isAvailable &&
            networkInfo.isConnectedOrConnecting == activeNetwork.isConnectedOrConnecting &&
            networkInfo.isFailover == activeNetwork.isFailover &&
            networkInfo.isRoaming == activeNetwork.isRoaming &&
            networkInfo.type == activeNetwork.type &&
            networkInfo.subtype == activeNetwork.subtype &&
            networkInfo.state == activeNetwork.state &&
            networkInfo.detailedState == activeNetwork.detailedState &&
            networkInfo.extraInfo == activeNetwork.extraInfo &&
            networkInfo.reason == activeNetwork.reason &&
            networkInfo.typeName == activeNetwork.typeName &&
            networkInfo.subtypeName == activeNetwork.subtypeName
}
/**
 * Looks up a public no-argument clearDnsCache method on InetAddress and invokes it statically;
 * when it is absent or fails, the five caught exception types are printed and logged and the call
 * returns normally.
 */
fun clearDnsCache() {
    try {
        val inetAddressClass: Class<*> = InetAddress::class.java
        val cacheClearMethod: Method = inetAddressClass.getMethod("clearDnsCache")
        cacheClearMethod.invoke(null)
    } catch (e: SecurityException) {
        e.printStackTrace()
        Logger2.i("CORE", "Failed to clear DNS cache")
    } catch (e: NoSuchMethodException) {
        e.printStackTrace()
        Logger2.i("CORE", "Failed to clear DNS cache")
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        Logger2.i("CORE", "Failed to clear DNS cache")
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
        Logger2.i("CORE", "Failed to clear DNS cache")
    } catch (e: InvocationTargetException) {
        e.printStackTrace()
        Logger2.i("CORE", "Failed to clear DNS cache")
    }
}
/**
 * Reads one DNS name starting at the reader index, following compression pointers, and returns it
 * dotted with a trailing dot; an empty buffer, or a name that is just the zero byte, gives ".".
 * Pointer offsets are absolute indices into buf, so buf must hold the whole message from index 0.
 */
fun decodeDomainName(buf: ByteBuf): String {
    val maxLen = buf.writerIndex()
    val len = buf.readableBytes()
    if (len == 0) {
        return "."
    }
    val name = StringBuilder(len shl 1)
    var bytes = 0
    var checked = -1
    // Example: the bytes 3 'w' 'w' 'w' 0xC0 0x0C read the label www, then jump to offset 12 and
    // keep reading labels from there until a zero byte.
    while (buf.isReadable) {
        var flag = buf.readUnsignedByte().toInt()
        if ((flag and 0xC0) == 0xC0) {
            // 如果两个高位都为1，说明这是2个字节的压缩指针
            if (checked == -1) {
                // checked records the index just past this first two-byte pointer; only the first
                // pointer sets it, because that is where the name ends in the original stream.
                checked = buf.readerIndex() + 1
            }
            // 必须至少有一个可读字节，否则报异常
            if (!buf.isReadable) {
                throw CorruptedFrameException("truncated pointer in a name")
            }
            // 将低六位和后续8位拼成14位偏移，解决当域名重复时的压缩问题
            val next = buf.readUnsignedByte().toInt()
            val offset = ((flag and 0x3f) shl 8) or next
            // 偏移不能超出已写入的范围
            if (offset >= maxLen) {
                throw CorruptedFrameException("name has an out-of-range pointer")
            }
            buf.readerIndex(offset)
            // 每跳转一次计数加2，超过总长度视为域名有循环
            bytes += 2
            // Each jump adds 2, so a pointer chain that never reaches a zero byte reaches
            // writerIndex after at most about writerIndex/2 jumps and is reported as a loop.
            if (bytes >= maxLen) {
                throw CorruptedFrameException("name contains a loop.")
            }
            continue
        } else if (flag == 0) {
            // 域名以0结束
            break
        }
        // 否则该字节为标签长度
        if (!buf.isReadable(flag)) {
            throw CorruptedFrameException("truncated label in a name")
        }

        // 读取该标签并追加点号
        name.append(buf.toString(buf.readerIndex(), flag, CharsetUtil.US_ASCII)).append('.')

        // 跳过这个label的flag个字节，继续处理下一段
        buf.skipBytes(flag)
    }
    // 遇到过指针时，将readerIndex复位到第一个指针之后
    if (checked != -1) {
        // Without any pointer the reader index already sits after the terminating zero byte or at
        // the end of the buffer.
        buf.readerIndex(checked)
    }

    if (name.length == 0) {
        return "."
    }
    // 确保以点号结尾
    if (name[name.length - 1] != '.') {
        name.append('.')
    }

    return name.toString()
}
/**
 * Turns a dotted IPv4 string into the mapped IPv6 bytes, returning an empty array unless there are
 * exactly four parts. Each part is parsed as a decimal Int and narrowed to a byte, so 200 becomes
 * -56, the same bit pattern 0xC8; a non-numeric part throws NumberFormatException.
 */
private fun ipv4ToIpv6(ipv4: String): ByteArray {
    val segments = ipv4.split(".").toTypedArray()
    if (segments.size != 4) {
        return ByteArray(0)
    }
    val segArg = ByteArray(4)
    for (i in 0..3) {
        segArg[i] = segments[i].toInt().toByte()
    }
    val prefix = byteArrayOf(
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1, -1,
        segArg[0], segArg[1], segArg[2], segArg[3]
    )
    return prefix
}
/**
 * Parses a raw packet as a query, returning null when the QR bit marks it as a response or when
 * any read or decode step throws, for example on a packet shorter than the 12-byte header. Opcode
 * comes from bits 11–14, RD from bit 8 and Z from bits 4–6; the other flags are ignored. Flags
 * 0x0100 give opcode 0, RD true and Z 0.
 */
fun parseDnsQuery(data: ByteArray): DnsQuery? {
    var dnsQuery: DnsQuery? = null
    try {
        val buf = Unpooled.wrappedBuffer(data)

        val id = buf.readUnsignedShort()
        val flags = buf.readUnsignedShort()

        // 1 bit qr
        if (flags.toInt() shr 15 == 1) {
            Log.e("DnsUtils", "not a query")
            return null
        }

        // 4 bits opcode
        val opcode = flags.toInt() shr 11 and 0xF

        dnsQuery = DefaultDnsQuery(id, DnsOpCode.valueOf(opcode))

        //check RD Bit
        dnsQuery.setRecursionDesired(flags.toInt() shr 8 and 0x1 == 1)

        // 3 bits z
        dnsQuery.setZ(flags.toInt() shr 4 and 0x7)

        val entryCount = buf.readUnsignedShort()
        val answerCount = buf.readUnsignedShort()
        val authorityResourceCount = buf.readUnsignedShort()
        val additionalResourceCount = buf.readUnsignedShort()

        // All four sections are decoded from the same buffer in wire order, so an OPT record in
        // the additional section is kept as a raw record.
        decodeQuestions(packet = buf, count = entryCount, message = dnsQuery)
        decodeRecords(packet = buf, count = answerCount, section = DnsSection.ANSWER, message = dnsQuery)
        decodeRecords(packet = buf, count = authorityResourceCount, section = DnsSection.AUTHORITY, message = dnsQuery)
        decodeRecords(packet = buf, count = additionalResourceCount, section = DnsSection.ADDITIONAL, message = dnsQuery)

    }catch ( e:Exception){
        e.printStackTrace()
        return null
    }
    return dnsQuery
}
/**
 * Parses a raw packet as a response, returning null when the QR bit is clear or on any exception.
 * It reads opcode, rcode, RD, AA, TC, RA and Z from the flags word, the reverse of the response
 * header layout, then decodes the four sections in order. Flags 0x8183 give RD and RA set and
 * rcode 3.
 */
fun parseDnsResponse(data: ByteArray): DnsResponse? {
    var r: DnsResponse? = null
    try {
        val buf = Unpooled.wrappedBuffer(data)

        val id = buf.readUnsignedShort()
        val flags = buf.readUnsignedShort()

        // 1 bit qr
        if (flags shr 15 == 0) {
            Log.e("DnsUtils", "not a response")
            return null
        }


        // 4 bits opcode
        val opcode = flags shr 11 and 0xF
        // 4 bits rcode
        val rcode = flags and 0xF

        r = DefaultDnsResponse(
            id,
            DnsOpCode.valueOf(opcode),
            DnsResponseCode.valueOf(rcode)
        )

        // 1 bit RD
        val rd = flags shr 8 and 0x1 == 1
        r.setRecursionDesired(rd)
        //1 bit AA
        val isAuthoritativeAnswer=flags shr 10 and 0x1 == 1
        r.setAuthoritativeAnswer(isAuthoritativeAnswer)
        // 1 bit TC
        val isTruncated=flags shr 9 and 0x1 == 1
        r.setTruncated(isTruncated)
        // 1bit RA :  Recursion Available
        val isRecursionAvailable=flags shr 7 and 0x1 == 1
        r.setRecursionAvailable(isRecursionAvailable)
        // 3 bits z
        r.setZ(flags shr 4 and 0x7)

        val entryCount = buf.readUnsignedShort()
        val answerCount = buf.readUnsignedShort()
        val authorityResourceCount = buf.readUnsignedShort()
        val additionalResourceCount = buf.readUnsignedShort()
        decodeQuestions(message = r, packet = buf, count = entryCount)
        decodeRecords(message = r, packet = buf, count = answerCount, section =  DnsSection.ANSWER)
        decodeRecords(message = r, packet = buf, count = authorityResourceCount, section = DnsSection.AUTHORITY)
        decodeRecords(message=r,packet = buf,count=additionalResourceCount, section =  DnsSection.ADDITIONAL)
    }catch ( e:Exception){
        e.printStackTrace()
        return null
    }
    return r
}
/**
 * Runs block on message and releases the message's reference count afterwards, both when block
 * returns and when it throws. On failure the original exception is rethrown with any exception
 * from release attached as suppressed, so it is not hidden; a null message is skipped.
 */
inline fun <T:DnsMessage?,R>use(message: T,block:(T)->R):R{
    val result = try {
        block(message)
    } catch (e: Throwable) {
        try {
            message?.release()
        } catch (releaseException: Throwable) {
            e.addSuppressed(releaseException)
        }
        throw e
    }
    // Release on success comes after block has finished, so the result must not depend on the
    // message's buffers; buildDnsResponse copies its bytes into a fresh array for this reason.
    message?.release()
    return result
}
