/*
 * Splits a string into QR segments in numeric, alphanumeric, kanji and byte modes so that the
 * total bit count is as small as possible; byte runs can switch charset through ECI markers.
 * buildSegments fills a table of Edge objects, one cell per consumed-character position, encoder
 * and mode. addEdges proposes each possible next edge from a position, and keepBestEdge keeps only
 * the cheapest edge per cell. SegmentResult unrolls the cheapest edge at the end of the text into
 * merged Segments, adds ECI and FNC1 markers where needed, and picks a start version within the
 * size class of the given version. All inner classes share text and encoderSet.
 */
package app.qr;

import androidx.datastore.preferences.protobuf.s_2;

import java.nio.charset.Charset;
import java.util.ArrayList;

/** 求最小比特数分段的编码器。 */
public final class QrEncoder {

    public final String text;
    public final boolean fnc1Enabled;
    public final charsets.EncoderSet encoderSet;
    /**
     * Passed as the last argument of every QrTables.fitsIn check when SegmentResult searches for a
     * version.
     */
    public final int version;

    public QrEncoder(String text, Charset initialCharset, boolean fnc1Enabled, int version) {
        this.text = text;
        this.fnc1Enabled = fnc1Enabled;
        encoderSet = new charsets.EncoderSet(text, initialCharset, -1);
        this.version = version;
    }

    /** 编码图中的一条边。 */
    public final class Edge {
        /**
         * 编码模式。
         */
        public final qrcode.QrMode mode;
        /**
         * Following previous links back to null gives the whole path from the start of the text.
         */
        public final Edge previous;
        /**
         * Total bits from the start of the text through this edge; keepBestEdge and buildSegments
         * compare edges by this value.
         */
        public final int cost;
        public final int charCount;
        public final int from;
        public final int encoderIndex;

        public Edge(qrcode.QrMode mode, int from, int encoderIndex, int charCount, Edge previous, qrcode.QrVersion version) {
            this.mode = mode;
            this.from = from;
            // Non-byte edges inherit the previous encoder index, so only byte edges can select or
            // switch an encoder.
            this.encoderIndex = mode != qrcode.QrMode.BYTE && previous != null ? previous.encoderIndex : encoderIndex;
            this.charCount = charCount;
            this.previous = previous;
            // 到此边为止（含此边）的总比特数
            int cost = previous != null ? previous.cost : 0;
            // True for a first byte edge with a non-zero encoder, or for any edge whose encoder
            // differs from the previous one. Because of the inheritance above, the second case
            // only arises for byte edges.
            boolean needECI = (mode == qrcode.QrMode.BYTE &&
                    (previous == null && this.encoderIndex != 0) || // at the beginning
                    (previous != null && this.encoderIndex != previous.encoderIndex));
            // The 4 mode bits plus the count field are paid at the start, on a mode change and
            // after an ECI. A numeric edge after another numeric edge pays only its data bits.
            if (previous == null || mode != previous.mode || needECI) {
                cost += 4 + mode.characterCountBits(version);
            }
            switch (mode) {
                case BYTE:
                    // Costs 8 bits per byte in the edge's charset; for example, a character that
                    // takes 3 bytes in UTF-8 adds 24 bits.
                    cost += 8 * text.substring(from, from + charCount)
                            .getBytes(encoderSet.encoders[encoderIndex].charset())
                            .length;
                    // Extra bits for the ECI marker that announces the charset switch.
                    if (needECI) { cost += 12; }
                    break;
                case ALPHANUMERIC:
                    // A two-character alphanumeric pair costs 11 bits and a single character costs
                    // 6.
                    cost += charCount != 1 ? 11 : 6;
                    break;
                case NUMERIC:
                    // One digit costs 4 bits, two cost 7 and three cost 10, as addEdges never
                    // makes numeric edges longer than three.
                    cost += charCount == 1 ? 4 : charCount == 2 ? 7 : 10;
                    break;
                case KANJI:
                    cost += 13;
                    break;
                default:
                    break;
            }
            this.cost = cost;
        }
    }

    /**
     * BYTE accepts any character here; whether a charset can actually encode it is checked
     * separately in addEdges through encoderSet.canEncode.
     */
    public static boolean isCharInMode(qrcode.QrMode mode, char chr) {
        switch (mode) {
            case NUMERIC: return chr >= '0' && chr <= '9';
            // The check below the backtick keeps the table index in range, and -1 in the table
            // marks characters outside the alphanumeric set.
            case ALPHANUMERIC: return chr < '`' && QrTables.alphanumericValues[chr] != -1;
            case BYTE: return true;
            case KANJI: return QrTables.isByteEncodable(String.valueOf(chr));
            default: return false;
        }
    }

    /** 返回给定尺寸档位中的最大版本。 */
    public static qrcode.QrVersion maxVersionFor(int sizeClass) {
        // A result of 0 gives version 9, 1 gives 26, and any other value gives 40.
        int ordinal = s_2.a(sizeClass);
        if (ordinal != 0) {
            if (ordinal != 1) {
                return qrcode.QrVersion.forNumber(40);
            }
            return qrcode.QrVersion.forNumber(26);
        }
        return qrcode.QrVersion.forNumber(9);
    }

    /**
     * 将其添加到图中，除非成本将超过已存在的路线。
     *
     * @param edges 要修改的边矩阵
     * @param from 节点索引
     * @param newEdge 新边
     */
    public static void keepBestEdge(Edge[][][] edges, int from, Edge newEdge) {
        // The target cell is the position after this edge's characters, for its encoder. Each cell
        // holds four slots, one per mode.
        Edge[] current = edges[from + newEdge.charCount][newEdge.encoderIndex];
        // 覆盖已存在的 same mode edge if it is more expensive
        int forModeEdge = switch (newEdge.mode) {
            case KANJI -> 0;
            case ALPHANUMERIC -> 1;
            case NUMERIC -> 2;
            case BYTE -> 3;
            default -> throw new IllegalStateException("Illegal mode " + newEdge.mode);
        };
        Edge otherEdge = current[forModeEdge];
        // The comparison is strict, so on equal cost the edge stored first is kept.
        if (otherEdge == null || otherEdge.cost > newEdge.cost) {
            current[forModeEdge] = newEdge;
        }
    }

    /**
     * from must be below text.length(). Each proposed edge starts at from, and its cost builds on
     * previous.
     */
    public final void addEdges(qrcode.QrVersion version, Edge[][][] edges, int from, Edge previous) {
        int start = 0, end = encoderSet.encoders.length;
        // 优先编码器能编码当前字符时只尝试该编码器
        if (encoderSet.priorityIndex >= 0 &&
                encoderSet.canEncode(text.charAt(from), encoderSet.priorityIndex)) {
            // When the priority encoder can encode this character, the byte loop tries only that
            // index.
            end = encoderSet.priorityIndex + 1;
            start = encoderSet.priorityIndex;
        }

        for (int i = start; i < end; i++) {
            if (encoderSet.canEncode(text.charAt(from), i)) {
                keepBestEdge(edges, from, new Edge(qrcode.QrMode.BYTE, from, i, 1, previous, version));
            }
        }

            if (isCharInMode(qrcode.QrMode.KANJI, text.charAt(from))) {
            // Kanji edges always cover one character and use encoder index 0.
            keepBestEdge(edges, from, new Edge(qrcode.QrMode.KANJI, from, 0, 1, previous, version));
        }

        int length = text.length();

        //字母数字模式
        if (isCharInMode(qrcode.QrMode.ALPHANUMERIC, text.charAt(from))) {
            // Takes two characters when the next one is also alphanumeric, which matches the
            // 11-bit pair cost; otherwise it takes one.
            int t = (from + 1 < length && isCharInMode(qrcode.QrMode.ALPHANUMERIC, text.charAt(from + 1))) ? 2 : 1;
            keepBestEdge(edges, from, new Edge(qrcode.QrMode.ALPHANUMERIC, from, 0, t, previous, version));
        }

        if (isCharInMode(qrcode.QrMode.NUMERIC, text.charAt(from))) {
            // Numeric edges grow to at most three digits, stopping at the first non-digit or at
            // the end of the text.
            int t = 1;
            if (from + 1 < length && isCharInMode(qrcode.QrMode.NUMERIC, text.charAt(from + 1))) {
                t++;
                if (from + 2 < length && isCharInMode(qrcode.QrMode.NUMERIC, text.charAt(from + 2))) {
                    t++;
                }
            }
            keepBestEdge(edges, from, new Edge(qrcode.QrMode.NUMERIC, from, 0, t, previous, version));
        }
    }

    /**
     * 构建成本最小的段序列（见 {@link #addEdges}）。
     */
    public final SegmentResult buildSegments(qrcode.QrVersion version) throws errors.EncodingException {
        int textLength = text.length();
        int encoders = encoderSet.encoders.length;

        // edges[i][j][k] holds the cheapest edge found that ends after i characters, with encoder
        // j and mode slot k. Empty text fails at charAt(0) in the first addEdges call.
        Edge[][][] edges = new Edge[textLength + 1][encoders][4];
        addEdges(version, edges, 0, null);

        // Every edge consumes at least one character, so all edges into position i exist before i
        // is visited, and each cell is final when it is extended. Edges at textLength are not
        // extended.
        for (int i = 1; i <= textLength; i++) { // i 表示消耗的字符数
            for (int j = 0; j < encoders; j++) {
                for (int k = 0; k < 4; k++) {
                    Edge edge = edges[i][j][k];
                    if (edge != null && i < textLength) {
                        addEdges(version, edges, i, edge);
                    }
                }
            }
        }

        // Picks the cheapest edge that reaches the end of the text; on a tie the lowest encoder
        // index and then the lowest mode slot wins.
        int minimalJ = -1;
        int minimalK = -1;
        int minimalCost = Integer.MAX_VALUE;
        for (int j = 0; j < encoders; j++) {
            for (int k = 0; k < 4; k++) {
                Edge edge = edges[textLength][j][k];
                if (edge != null && edge.cost < minimalCost) {
                    minimalCost = edge.cost;
                    minimalJ = j;
                    minimalK = k;
                }
            }
        }
        // Reached when no edge covers the whole text.
        if (minimalJ < 0) {
            throw new errors.EncodingException(format.Concat.of("Internal error: failed to encode \"", text, "\""));
        }
        return new SegmentResult(version, edges[textLength][minimalJ][minimalK]);
    }

    public final class SegmentResult {
        public final qrcode.QrVersion startVersion;
        public final ArrayList<Segment> segments = new ArrayList<>();

        public SegmentResult(qrcode.QrVersion version, Edge solution) {
            int totalCharCount = 0;
            boolean containsECI = false;

            // Count the char for each segment, set isECI flags
            Edge current = solution;
            // Walks from the last edge back to the first. Inserting at index 0 leaves segments in
            // text order.
            while (current != null) {
                // Sums character counts across consecutive edges until the first edge of the run
                // is reached.
                totalCharCount += current.charCount;
                boolean isECI = (current.mode == qrcode.QrMode.BYTE &&
                        (current.previous == null && current.encoderIndex != 0) || // at the beginning
                        (current.previous != null && current.encoderIndex != current.previous.encoderIndex));
                if (isECI) {
                    containsECI = true;
                }
                // A run starts at the first edge, at a mode change or at an ECI. For "123A" the
                // numeric edge (0,3) and the alphanumeric edge (3,1) give NUMERIC from 0 with 3
                // characters, then ALPHANUMERIC from 3 with 1 character.
                if (current.previous == null ||
                        current.previous.mode != current.mode ||
                        isECI) {
                    segments.add(0, new Segment(current.mode, current.from, current.encoderIndex, totalCharCount));
                    totalCharCount = 0;
                }
                if (isECI) {
                    // Added after the run's segment at index 0, so the ECI marker ends up directly
                    // before the byte segment it announces.
                    segments.add(0, new Segment(qrcode.QrMode.ECI, current.from, current.encoderIndex, 0));
                }

                current = current.previous;
            }

            // With FNC1 on, an ECI marker with encoder 0 is put first if the text holds any ECI,
            // and FNC1 goes at the front or right after that ECI.
            if (QrEncoder.this.fnc1Enabled) {

                Segment firstSegment = segments.get(0);
                if (firstSegment != null && firstSegment.mode != qrcode.QrMode.ECI && containsECI) {
                    // prepend ECI if not present and needed
                    segments.add(0, new Segment(qrcode.QrMode.ECI, 0, 0, 0));
                }
                // prepend or insert after ECI
                segments.add(segments.get(0).mode == qrcode.QrMode.ECI ? 1 : 0, new Segment(qrcode.QrMode.FNC1_FIRST_POSITION, 0, 0, 0));
            }

            int requiredVersion = version.number;
            // The size class of the requested version (up to 9, up to 26, otherwise) bounds the
            // version search below.
            int sizeClass = s_2.a(requiredVersion <= 9 ? 1 : requiredVersion <= 26 ? 2 : 3);
            int minimumVersion;
            int maximumVersion;
            if (sizeClass == 0) {
                minimumVersion = 1;
                maximumVersion = 9;
            } else if (sizeClass == 1) {
                minimumVersion = 10;
                maximumVersion = 26;
            } else {
                minimumVersion = 27;
                maximumVersion = 40;
            }
            // The size is computed once, with the passed version's count-field widths, and reused
            // for every candidate version.
            int size = calculateSize(version);
            // increase version while the segments don't fit
            for (; requiredVersion < maximumVersion; requiredVersion++) {
                // The upward search stops at the first version that fits; if it reaches
                // maximumVersion, that version is not tested.
                if (QrTables.fitsIn(size, qrcode.QrVersion.forNumber(requiredVersion), QrEncoder.this.version)) {
                    break;
                }
            }
            // decrease version while the segments still fit in the previous one
            for (; requiredVersion > minimumVersion; requiredVersion--) {
                // Steps down while the next lower version still fits, never below minimumVersion.
                // Starting at 5, if version 3 fits and 2 does not, the result is 3.
                if (!QrTables.fitsIn(size, qrcode.QrVersion.forNumber(requiredVersion - 1), QrEncoder.this.version)) {
                    break;
                }
            }

            this.startVersion = qrcode.QrVersion.forNumber(requiredVersion);
        }

        /**
         * Mirrors the Edge cost rules per merged segment. Modes without a case here, such as FNC1,
         * add only the header.
         */
        public final int calculateSize(qrcode.QrVersion version) {
            int size = 0;
            for (Segment s : segments) {
                int segmentSize = s.mode.characterCountBits(version);
                size += 4 + segmentSize;
                switch (s.mode) {
                    case ECI:
                        size += 8;
                        break;
                    case BYTE:
                        size += 8 * s.byteLength();
                        break;
                    case KANJI:
                        size += 13 * s.charCount;
                        break;
                    case NUMERIC:
                        // Seven digits give 10*2 + 4 = 24 data bits.
                        size += 10 * (s.charCount / 3);
                        switch (s.charCount % 3) {
                            case 1:
                                size += 4;
                                break;
                            case 2:
                                size += 7;
                                break;
                        }
                        break;
                    case ALPHANUMERIC:
                        // Five alphanumeric characters give 11*2 + 6 = 28 data bits.
                        size += 11 * (s.charCount / 2);
                        if (s.charCount % 2 == 1) {
                            size += 6;
                        }
                        break;
                }
            }
            return size;
        }

        @Override
        public String toString() {
            // Joins the segment strings with commas.
            StringBuilder result = new StringBuilder();
            Segment previous = null;
            for (Segment segment : segments) {
                if (previous != null) result.append(",");
                result.append(segment.toString());
                previous = segment;
            }
            return result.toString();
        }

        public final class Segment {
            public final qrcode.QrMode mode;
            public final int from;
            public final int encoderIndex;
            public final int charCount;

            public Segment(qrcode.QrMode mode, int from, int encoderIndex, int charCount) {
                this.mode = mode;
                this.from = from;
                this.encoderIndex = encoderIndex;
                this.charCount = charCount;
            }
            /**
             * Non-byte segments report their character count instead of a byte count.
             */
            public final int byteLength() {
                return mode == qrcode.QrMode.BYTE ? text
                        .substring(from, from + charCount)
                        .getBytes(encoderSet.encoders[encoderIndex].charset())
                        .length
                        : charCount;
            }

            @Override
            public String toString() {
                StringBuilder result = new StringBuilder();
                result.append(mode).append('(');
                // An ECI segment shows its charset's display name. Other segments show their text,
                // with characters outside the printable ASCII range replaced by dots, so "A中"
                // shows as "A.".
                if (mode == qrcode.QrMode.ECI) {
                    result.append(encoderSet.encoders[encoderIndex].charset().displayName());
                } else {
                    String value = text.substring(from, from + charCount);
                    StringBuilder kanjiJis = new StringBuilder();
                    for (int i = 0; i < value.length(); i++) {
                        if (value.charAt(i) >= ' ' && value.charAt(i) <= '~') {
                            kanjiJis.append(value.charAt(i));
                        } else {
                            kanjiJis.append('.');
                        }
                    }
                    result.append(kanjiJis.toString());
                }
                return result.append(')').toString();
            }
        }
    }
}
