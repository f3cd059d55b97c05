package app.net

// 可见 ASCII 字符过滤器
val visibleAsciiFilter: (Char) -> Boolean = { c -> c in '!'..'~' } // 0x21..0x7E
