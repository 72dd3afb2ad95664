/*
 * Holds one postal address as mutable text fields. Each field starts as an empty string, so an
 * unset field reads as "" rather than null.
 */
package com.calrovex.bookgangapurchase.data

class AddressData {
    var name: String = ""
    var mobileno: String = ""
    var phoneno: String = ""
    var addressLine1: String =""
    var addressLine2: String =""
    var pinzip: String =""
    var country: String =""
    var state: String =""
    var city: String =""
}
