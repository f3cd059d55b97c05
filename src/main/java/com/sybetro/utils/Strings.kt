/*
 * Matches text against glob patterns, where ? stands for exactly one character and * for any run
 * of characters, and pads strings to a length. splitOnTokens turns the pattern into literal, "?"
 * and "*" tokens. wildcardMatch walks those tokens over the text and pushes a backtrack point
 * whenever a literal after a * also occurs later. It then retries from those points until one
 * attempt uses up both the tokens and the text.
 */
package com.sybetro.utils

import java.util.ArrayDeque
import java.util.ArrayList

object Strings {
    /**
     * Case-sensitive; regionMatches returns false rather than throwing when the region runs past
     * the end.
     */
    private fun checkRegionMatches(rawPath: String, pos: Int, token: String): Boolean
        = rawPath.regionMatches(pos, token, 0, token.length, false)
    /**
     * Returns the first position at or after startIndex where token occurs, or -1 when the token
     * cannot fit.
     */
    private fun checkIndexOf(rawPath: String, startIndex: Int, token: String): Int {
        if(rawPath.length - token.length < startIndex || startIndex > rawPath.length - token.length)
            return -1
        for (i in startIndex .. rawPath.length - token.length) {
            if(checkRegionMatches(rawPath, i, token))
                return i
        }
        return -1
    }
    /**
     * Example: "a**b?c" becomes [a, *, b, ?, c]. Consecutive stars collapse to one, and a pattern
     * with no wildcards comes back as a single literal.
     */
    private fun splitOnTokens(text: String): Array<String> {
        if (text.indexOf('?') == -1 && text.indexOf('*') == -1) {
            return arrayOf(text)
        }

        val array = text.toCharArray()
        val list = ArrayList<String>()
        val tokens = StringBuilder()
        var lastIsStar = false
        for (i in array.indices) {
            if (array[i] == '?' || array[i] == '*') {
                if (tokens.isNotEmpty()) {
                    list += tokens.toString()
                    tokens.setLength(0)
                }
                if (array[i] == '?') {
                    list += "?"
                } else if (!lastIsStar) {
                    list += "*"
                }
                lastIsStar = array[i] == '*'
                continue
            }
            lastIsStar = false
            tokens.append(array[i])
        }
        if (tokens.isNotEmpty()) {
            list += tokens.toString()
        }
        return list.toTypedArray()
    }
    fun wildcardMatch(rawPath: String?, glob: String?): Boolean {
        // Two nulls match; a single null never does.
        if (rawPath == null && glob == null) {
            return true
        }
        if (rawPath == null || glob == null) {
            return false
        }
        val wildcards = splitOnTokens(glob)
        var text = rawPath
        var anyChars = false
        var i = 0
        var indexOf = 0
        // Backtrack points as [token index, text position]
        var list = ArrayDeque<IntArray>(wildcards.size)
        do {
            // Resuming restores the token index and text position and lets the literal float, so
            // the search starts again at the saved later occurrence.
            if(list.isNotEmpty()) {
                list.pop().apply {
                    i = get(0)
                    indexOf = get(1)
                }
                anyChars = true
            }
            while (i < wildcards.size) {
                if (wildcards[i] == "?") {
                    // ? consumes one character; running past the end abandons this attempt.
                    if(++indexOf > text.length) break
                } else if (wildcards[i] == "*") {
                    anyChars = true
                    // A trailing * swallows the rest of the text.
                    if (i == wildcards.size - 1) {
                        indexOf = text.length
                    }
                    i++
                    continue
                } else {
                    if (anyChars) {
                        // After a *, the literal may start anywhere from here; its next occurrence
                        // is saved so a failed attempt can retry there.
                        indexOf = checkIndexOf(text, indexOf, wildcards[i])
                        if (indexOf == -1) break
                        val currIndexOf = checkIndexOf(text, indexOf + 1, wildcards[i])
                        if (currIndexOf >= 0) list.push(intArrayOf(i, currIndexOf))
                    } else
                        if (!checkRegionMatches(text, indexOf, wildcards[i])) break
                    indexOf += wildcards[i].length
                }
                anyChars = false
                i++
            }
            // Example: "abcbc" against "*bc" first matches bc at 1 and stops at 3, which fails. It
            // then resumes from the saved point 3, ends at 5 and matches.
            if (i == wildcards.size && indexOf == text.length) {
                return true
            }
        }while (list.isNotEmpty())
        return false
    }
    /**
     * Returns null for null text and returns text unchanged at maxLength or longer, so it never
     * truncates.
     */
    fun padEnd(text: String?, maxLength: Int, padString: Char) =
        text?.let {
            if(text.length < maxLength) {
                StringBuilder(maxLength).apply {
                    append(it)
                    for(index in text.length until maxLength)
                        append(padString)
                }.toString()
            }else text
        }
}
