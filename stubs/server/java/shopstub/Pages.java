// A stand-in for the shop server, written from the app's callers: the HTML pages the app opens in
// WebViews - the checkout (a billing stand-in that reports through the app's JavaScript bridge
// Android.appresponse(result, orderId)), the invoice and pro-forma invoice of an order, and a
// book's preview page.
package shopstub;

import static shopstub.Catalog.money;
import static shopstub.Catalog.num;

import shopstub.ShopData.Address;
import shopstub.ShopData.Book;
import shopstub.ShopData.Line;
import shopstub.ShopData.Order;
import shopstub.ShopData.User;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

final class Pages {
    private Pages() { }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px;color:#222}"
                + "table{border-collapse:collapse;width:100%}td,th{border-bottom:1px solid #ddd;padding:6px;text-align:left}"
                + "td.n,th.n{text-align:right}.muted{color:#777}</style></head><body>" + body + "</body></html>";
    }

    static String notFound(String message) { return page("Not found", "<h2>Not found</h2><p>" + esc(message) + "</p>"); }

    private static String linesTable(Catalog catalog, List<Line> lines) {
        StringBuilder t = new StringBuilder("<table><tr><th>Book</th><th>Type</th><th class=\"n\">Qty</th><th class=\"n\">Price</th><th class=\"n\">Amount</th></tr>");
        for (Line l : lines) {
            Book b = catalog.books.get(l.book);
            t.append("<tr><td>").append(esc(b == null ? l.book : b.nativeTitle)).append("</td><td>").append(l.type.equals("1") ? "Printed book" : "eBook")
             .append("</td><td class=\"n\">").append(l.qty).append("</td><td class=\"n\">&#8377; ").append(money(num(l.price)))
             .append("</td><td class=\"n\">&#8377; ").append(money(num(l.price) * l.qty)).append("</td></tr>");
        }
        return t.append("</table>").toString();
    }

    private static String totalsRow(String label, double amount) {
        return "<tr><td>" + esc(label) + "</td><td class=\"n\">&#8377; " + money(amount) + "</td></tr>";
    }

    /** The checkout: shows what was bought (or why not) and reports the result to the app. */
    static String checkout(Catalog catalog, Shop.Checkout c) {
        boolean paid = c.order() != null;
        StringBuilder body = new StringBuilder("<h2>").append(paid ? "Thank you for your order" : "Order not placed").append("</h2>");
        if (paid) body.append("<p>Order number <b>").append(esc(c.order().number)).append("</b> (invoice ").append(esc(c.order().invoiceNo)).append(")</p>");
        else body.append("<p>").append(esc(c.problem())).append("</p>");
        if (!c.lines().isEmpty()) {
            body.append(linesTable(catalog, c.lines())).append("<table>")
                .append(totalsRow("Books", c.books())).append(totalsRow("Shipping", c.shipping()))
                .append(totalsRow(paid ? "Paid" : "Total", c.books() + c.shipping())).append("</table>");
        }
        String result = paid ? "Success" : "Failed", orderId = paid ? c.order().id : "0";
        body.append("<script>(function(){if(window.Android&&window.Android.appresponse){window.Android.appresponse(\"")
            .append(result).append("\",\"").append(orderId).append("\");}})();</script>");
        return page("Checkout", body.toString());
    }

    private static String addressBlock(String title, Address a) {
        if (a == null) return "";
        return "<div style=\"display:inline-block;vertical-align:top;width:48%\"><b>" + esc(title) + "</b><br>" + esc(a.name) + "<br>"
                + esc(a.line1) + (a.line2.isEmpty() ? "" : ", " + esc(a.line2)) + "<br>" + esc(a.cityName) + ", " + esc(a.stateName)
                + "<br>" + esc(a.countryName) + " - " + esc(a.pin) + (a.mobile.isEmpty() ? "" : "<br>Mobile: " + esc(a.mobile)) + "</div>";
    }

    /** An invoice (order) or pro-forma invoice (pre-order awaiting cheque or bank payment). */
    static String invoice(Catalog catalog, User u, Order o, double voucherPaid, boolean proforma) {
        String date = Catalog.parseDate(o.date).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US));
        double books = Shop.booksTotal(o), shipping = num(o.shippingCharges), total = books + shipping;
        String payment = switch (o.paymentOption) {
            case "1" -> "Cheque / Demand Draft";
            case "2" -> "Net Banking / Bank Deposit";
            default -> "Credit Card / Debit Card";
        };
        StringBuilder body = new StringBuilder("<h2>").append(proforma ? "Pro-forma Invoice" : "Invoice").append("</h2><p>")
            .append(proforma ? "Pre-order " : "Invoice ").append(esc(o.invoiceNo)).append("<br>Order ").append(esc(o.number))
            .append("<br>Date ").append(date).append("<br>Payment: ").append(payment).append("</p><p>")
            .append(addressBlock("Billed to", o.billingAddress)).append(addressBlock("Shipped to", o.shippingAddress)).append("</p>")
            .append(linesTable(catalog, o.lines)).append("<table>").append(totalsRow("Books", books)).append(totalsRow("Shipping", shipping));
        if (voucherPaid > 0) body.append(totalsRow("Paid by gift voucher", -voucherPaid));
        body.append(totalsRow(proforma ? "Amount due" : "Total paid", total - voucherPaid)).append("</table>");
        if (proforma) body.append("<p class=\"muted\">Please pay by cheque or bank transfer quoting ").append(esc(o.invoiceNo))
                .append(". Your order is confirmed once the payment is received.</p>");
        body.append("<p class=\"muted\">Customer: ").append(esc(u.fullName())).append(" (").append(esc(u.email)).append(")</p>");
        return page(proforma ? "Pro-forma Invoice" : "Invoice", body.toString());
    }

    static String preview(Catalog catalog, Book b) {
        return page(b.title, "<h2>" + esc(b.nativeTitle) + "</h2>" + (b.nativeTitle.equals(b.title) ? "" : "<h3>" + esc(b.title) + "</h3>")
                + (b.subtitle.isEmpty() ? "" : "<p><i>" + esc(b.subtitle) + "</i></p>")
                + "<p class=\"muted\">" + esc(catalog.englishAuthors(b)) + " &middot; " + esc(catalog.publicationOf(b).name) + "</p>"
                + "<p>" + esc(b.description) + "</p>");
    }
}
