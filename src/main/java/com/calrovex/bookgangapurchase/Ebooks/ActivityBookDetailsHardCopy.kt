/*
 * Declares an empty activity that adds nothing to AppCompatActivity.
 */
package com.calrovex.bookgangapurchase.Ebooks

import androidx.appcompat.app.AppCompatActivity

class ActivityBookDetailsHardCopy : AppCompatActivity() {

}
