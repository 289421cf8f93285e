/*
 * Lists two subjective-test tabs whose titles read "Question" and "Result Pdf".
 */
package com.midalio.home.categories.newsecond.components

enum class SubjectiveTestTabsContent(val title : String) {
    ChapterWiseSet("Question"),
    CompleteSet("Result Pdf")
}
