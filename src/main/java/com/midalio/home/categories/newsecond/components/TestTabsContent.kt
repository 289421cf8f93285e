/*
 * Lists two test tabs, chapter-wise and complete sets, with their display titles.
 */
package com.midalio.home.categories.newsecond.components

enum class TestTabsContent(val title : String) {
    ChapterWiseSet("Chapter wise set"),
    CompleteSet("Complete set")
}
