package com.xml.coolnote.data

import org.junit.Assert.assertEquals
import org.junit.Test

class ContentTest {
    @Test
    fun initialsTakeTheFirstLettersOfTwoWords() {
        assertEquals("JD", initials("Jane Doe"))
        assertEquals("MA", initials("Mary  Ann Lee"))
        assertEquals("", initials(""))
    }
}
