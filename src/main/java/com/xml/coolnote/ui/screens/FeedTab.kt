package com.xml.coolnote.ui.screens

/** The feed tabs, in the order the tab row shows them. */
enum class FeedTab(val label: String) {
    FOR_YOU("For You"),
    FOLLOWING("Following"),
}
