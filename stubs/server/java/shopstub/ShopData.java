// A stand-in for the shop server, written from the app's callers: the shape of its data file
// (resources/shop-data.json), loaded with Gson. The catalogue is read-only; users, their carts,
// orders and vouchers are changed in memory while the server runs.
package shopstub;

import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopData {
    Settings settings = new Settings();
    List<Language> languages = new ArrayList<>();
    List<Author> authors = new ArrayList<>();
    List<Publication> publications = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Book> books = new ArrayList<>();
    List<Section> sections = new ArrayList<>();
    List<Slide> slider = new ArrayList<>();
    List<Country> countries = new ArrayList<>();
    Map<String, String> pages = new LinkedHashMap<>();
    List<User> users = new ArrayList<>();
    List<Voucher> vouchers = new ArrayList<>();
    List<PendingVoucher> pendingVouchers = new ArrayList<>();

    static final class Settings {
        String USDValueInINR = "83", MinBookCostForFreeShipping = "500", CurrentVersion = "1.0", ShippingCharge = "50.00";
        int homeBooksPerSection = 8;
        Map<String, String> imageFolders = new LinkedHashMap<>();
    }

    static final class Language { String id, name, native_; }
    static final class Author { String id, name, prefix = "", about = ""; String native_; }
    static final class Publication { String id, name, info = ""; String native_; }
    static final class Category { String id, parent = "0", name; String native_; }

    static final class Book {
        String id, num, title, nativeTitle, subtitle = "", nativeSubtitle = "";
        List<String> authors = new ArrayList<>(), translators = new ArrayList<>(), categories = new ArrayList<>();
        String publication, language, isbn13 = "", isbn10 = "", binding = "2";
        String price = "0", originalPrice = "0", ebookPrice = "0", ebookLink = "";
        boolean freeDownload;
        String availability = "1", published = "", releaseDate = "", pages = "", weight = "0", image = "", synopsis = "";
        String tags = "", extraShipping = "", description = "";
        List<Review> reviews = new ArrayList<>();
    }

    static final class Review { String profileId = "0", name = "", email = "", rating = "0", comment = "", date = ""; }
    static final class Section { String id, name, rule = ""; List<String> books = new ArrayList<>(); }
    static final class Slide { String id, name, image, link = ""; }

    static final class Country {
        String id, name, shortName, code = "", isd = "", currencyId = "", currency = "", currencyShort = "", currencySign = "", mobileLength = "";
        List<State> states = new ArrayList<>();
    }
    static final class State { String id, name; List<City> cities = new ArrayList<>(); }
    static final class City { String id, name, district = ""; }

    static final class User {
        String profileId, username, email, password;
        String firstName = "", middleName = "", lastName = "", gender = "false";
        String countryId = "0", stateId = "0", stateName = "", cityId = "0", cityName = "";
        String address1 = "", address2 = "", pin = "", phone = "", mobile = "";
        List<Address> addresses = new ArrayList<>();
        List<Item> cart = new ArrayList<>();
        List<Item> wishlist = new ArrayList<>();
        List<String> recent = new ArrayList<>();      // most recent first
        List<Order> orders = new ArrayList<>();
        List<Order> pendingOrders = new ArrayList<>();

        String fullName() { return (firstName + " " + lastName).trim(); }
    }

    static final class Address {
        String id, name = "", line1 = "", line2 = "", pin = "", cityId = "0", cityName = "", stateId = "0", stateName = "";
        String countryId = "0", countryName = "", phone = "", mobile = "";
    }

    /** A cart or wishlist entry; type "1" is the printed book, "2" the eBook. */
    static final class Item {
        String book, type = "1", added = "";
        int qty = 1;
        Item() {}
        Item(String book, String type, int qty, String added) { this.book = book; this.type = type; this.qty = qty; this.added = added; }
    }

    /** An order (or, in pendingOrders, a pre-order awaiting cheque or bank payment). */
    static final class Order {
        String id, number, invoiceNo, date, status = "0", comments = "", paymentOption = "3", currency = "1";
        String bank = "", branch = "", shippingCharges = "0.00", shipping = "", billing = "";
        Address shippingAddress, billingAddress;   // copies taken when a checkout creates the order
        List<Line> lines = new ArrayList<>();
        List<Packing> packing = new ArrayList<>();
    }
    static final class Line { String book, type = "1", price = "0.00", originalPrice = "0.00"; int qty = 1; }
    static final class Packing {
        String book, number = "", status = "1", dept = "1", execStatus = "1", carrier = "", trackingId = "", trackingUrl = "";
        String packed = "", shipped = "", delivered = "";
        int qty = 1;
    }

    static final class Voucher {
        String id, amount, purchasedBy, purchaserName = "", purchasedDate, paymentOption = "3", usedBy = "", usedByName = "";
        List<VoucherUse> uses = new ArrayList<>();
    }
    static final class VoucherUse { String orderId, amount, date; }
    static final class PendingVoucher { String id, owner, amount, paymentOption = "1", purchasedDate, bank = ""; }

    /** Loads the data file from the class path; each call gives a fresh, independent copy. */
    static ShopData load(String resource) {
        try (InputStream in = ShopData.class.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("data file not found on the class path: " + resource);
            Gson gson = new com.google.gson.GsonBuilder()
                    .setFieldNamingStrategy(f -> switch (f.getName()) {
                        case "native_" -> "native";
                        case "shortName" -> "short";
                        default -> f.getName();
                    })
                    .create();
            ShopData d = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), ShopData.class);
            d.fillDefaults();
            return d;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Gson leaves absent lists and strings null; the server never sends null, so fill them in. */
    private void fillDefaults() {
        for (Language l : languages) if (l.native_ == null) l.native_ = l.name;
        for (Author a : authors) if (a.native_ == null || a.native_.isEmpty()) a.native_ = a.name;
        for (Publication p : publications) if (p.native_ == null) p.native_ = "";
        for (Category c : categories) if (c.native_ == null) c.native_ = c.name;
        for (Book b : books) {
            if (b.nativeTitle == null || b.nativeTitle.isEmpty()) b.nativeTitle = b.title;
            for (Review r : b.reviews) if (r.profileId == null) r.profileId = "0";
        }
        for (User u : users) {
            if (u.username == null) u.username = u.email;
            for (Order o : u.orders) if (o.packing == null) o.packing = new ArrayList<>();
        }
        for (Voucher v : vouchers) if (v.uses == null) v.uses = new ArrayList<>();
    }
}
