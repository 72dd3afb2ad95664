/*
 * Holds a book's title, author, amount and image as mutable strings, each starting empty.
 */
package com.calrovex.bookgangapurchase.data

class Books {
    var bookTitle: String = ""
    var bookAuthor: String = ""
    var bookAmount: String = ""
    var bookImage: String = ""
}
