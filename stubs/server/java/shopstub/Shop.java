// A stand-in for the shop server, written from the app's callers: the form Actions of
// /eBooks/CallForDataOperations and the per-user state behind them (profiles, carts, wishlists,
// addresses, reviews, recently viewed books, orders, vouchers and the messages users send), kept
// in memory while the server runs. Every answer has "status" ("true"/"false" as text) and the
// keys the app reads, with "" / "0" / [] instead of null.
package shopstub;

import static shopstub.Catalog.money;
import static shopstub.Catalog.none;
import static shopstub.Catalog.num;
import static shopstub.Catalog.obj;

import shopstub.ShopData.Address;
import shopstub.ShopData.Book;
import shopstub.ShopData.Country;
import shopstub.ShopData.Item;
import shopstub.ShopData.Line;
import shopstub.ShopData.Order;
import shopstub.ShopData.Packing;
import shopstub.ShopData.PendingVoucher;
import shopstub.ShopData.Review;
import shopstub.ShopData.State;
import shopstub.ShopData.User;
import shopstub.ShopData.Voucher;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

final class Shop {
    final ShopData data;
    final Catalog catalog;
    private final String baseAddress;
    private final Map<String, String> sessions = new HashMap<>();           // cookie value -> username
    private final Map<String, List<Map<String, String>>> records = new LinkedHashMap<>();
    private long nextProfileId = 7000, nextAddressId = 8100, nextOrderId = 91000, nextPackingNo = 6000;
    private final SecureRandom random = new SecureRandom();
    volatile boolean paymentsSucceed;

    /** An answer: the JSON body and, for LOGIN and REGISTER_USER, a session cookie to set. */
    record Reply(Map<String, Object> body, String cookie) { }

    Shop(ShopData data, String baseAddress) {
        this.data = data;
        this.catalog = new Catalog(data);
        this.baseAddress = baseAddress;
        for (User u : data.users) {
            nextProfileId = Math.max(nextProfileId, (long) num(u.profileId));
            for (Address a : u.addresses) nextAddressId = Math.max(nextAddressId, (long) num(a.id));
            for (Order o : u.orders) nextOrderId = Math.max(nextOrderId, (long) num(o.id));
            for (Order o : Stream.concat(u.orders.stream(), u.pendingOrders.stream()).toList()) {
                // Orders keep the addresses they were shipped to, even if the user edits them later.
                if (o.shippingAddress == null) o.shippingAddress = copy(address(u, o.shipping));
                if (o.billingAddress == null) o.billingAddress = copy(address(u, o.billing));
            }
        }
    }

    // ---------------------------------------------------------------- users and sessions

    User findUser(String login) {
        if (login == null || login.isBlank()) return null;
        String l = login.trim();
        return data.users.stream().filter(u -> u.username.equalsIgnoreCase(l) || u.email.equalsIgnoreCase(l)).findFirst().orElse(null);
    }

    /** The caller of a user call, from Username + Password; null when they do not match. */
    User caller(Map<String, String> p) { return authenticate(p.get("Username"), p.get("Password")); }

    User authenticate(String username, String password) {
        User u = findUser(username);
        return u != null && password != null && u.password.equals(password) ? u : null;
    }

    /** Credentials were sent but are wrong (an empty Username is a guest). */
    private boolean badCredentials(Map<String, String> p) {
        return !p.getOrDefault("Username", "").isBlank() && caller(p) == null;
    }

    User sessionUser(String cookieHeader) {
        if (cookieHeader == null) return null;
        for (String part : cookieHeader.split("[;,]")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(ShopServer.COOKIE)) {
                String name = sessions.get(kv[1].trim());
                if (name != null) return findUser(name);
            }
        }
        return null;
    }

    private String newSession(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        sessions.put(token.toString(), u.username);
        return ShopServer.COOKIE + "=" + token + "; Path=/; HttpOnly";
    }

    List<Map<String, String>> records(String kind) { return records.computeIfAbsent(kind, k -> new ArrayList<>()); }

    private void record(String kind, Object... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], Objects.toString(kv[i + 1], ""));
        m.put("date", Catalog.now());
        records(kind).add(m);
    }

    // ---------------------------------------------------------------- places

    private Country country(String id) {
        return data.countries.stream().filter(c -> c.id.equals(id == null ? "" : id.trim())).findFirst().orElse(null);
    }
    private String countryName(String id) { Country c = country(id); return c == null ? "" : c.name; }
    private State state(String countryId, String stateId) {
        Country c = country(countryId);
        return c == null ? null : c.states.stream().filter(s -> s.id.equals(stateId)).findFirst().orElse(null);
    }
    private ShopData.City city(String countryId, String stateId, String cityId) {
        State s = state(countryId, stateId);
        return s == null ? null : s.cities.stream().filter(c -> c.id.equals(cityId)).findFirst().orElse(null);
    }

    private static Address address(User u, String id) {
        return id == null ? null : u.addresses.stream().filter(a -> a.id.equals(id.trim())).findFirst().orElse(null);
    }

    private static Address copy(Address a) {
        if (a == null) return null;
        Address c = new Address();
        c.id = a.id; c.name = a.name; c.line1 = a.line1; c.line2 = a.line2; c.pin = a.pin; c.cityId = a.cityId; c.cityName = a.cityName;
        c.stateId = a.stateId; c.stateName = a.stateName; c.countryId = a.countryId; c.countryName = a.countryName; c.phone = a.phone; c.mobile = a.mobile;
        return c;
    }

    /** The profile's own address, for orders of eBooks only. */
    Address profileAddress(User u) {
        Address a = new Address();
        a.id = "0"; a.name = u.fullName(); a.line1 = u.address1; a.line2 = u.address2; a.pin = u.pin; a.cityId = u.cityId; a.cityName = u.cityName;
        a.stateId = u.stateId; a.stateName = u.stateName; a.countryId = u.countryId; a.countryName = countryName(u.countryId); a.phone = u.phone; a.mobile = u.mobile;
        return a;
    }

    // ---------------------------------------------------------------- dispatch

    Reply call(Map<String, String> p) {
        String action = p.getOrDefault("Action", "").trim().toUpperCase(Locale.ROOT);
        if (action.equals("LOGIN")) return login(p);
        if (action.equals("REGISTER_USER")) return register(p);
        return new Reply(switch (action) {
            case "BASE_SETTINGS" -> obj("status", "true", "USDValueInINR", data.settings.USDValueInINR,
                    "OutOfStockBookIds", catalog.outOfStockIds(), "MinBookCostForFreeShipping", data.settings.MinBookCostForFreeShipping,
                    "CurrentVersion", data.settings.CurrentVersion);
            case "PROFILE_DETAILS" -> profileDetails(p);
            case "UPDATE_PROFILE" -> updateProfile(p);
            case "CHANGE_PASSWORD" -> changePassword(p);
            case "FORGOT_PASSWORD" -> forgotPassword(p);
            case "GET_COUNTRY_LIST" -> countries();
            case "GETSTATELIST" -> states(p.getOrDefault("countryId", p.get("CountryId")));
            case "GETCITYLIST" -> cities(p.getOrDefault("CountryId", p.get("countryId")), p.get("StateId"), p.get("SearchText"));
            case "GETPROFILEADDRESS" -> addresses(p);
            case "ADDUPDATEADDRESSDETAILS" -> saveAddress(p);
            case "GETLANDINGPAGESLIDER" -> slider();
            case "LANDING_BOOK_LIST" -> landingBooks();
            case "GETBOOKCATEGORIESFORLANDINGPAGE" -> obj("status", "true", "BookCategories", catalog.categoryRows("0"));
            case "GETCHILDBOOKCATEGORIESFORLANDINGPAGE" -> obj("status", "true", "BookCategories", catalog.categoryRows(p.getOrDefault("ParentCategoryId", "").trim()));
            case "CATEGORYWISEBOOKLIST" -> sectionList(p.getOrDefault("LandingPageTabid", ""));
            case "GETLANGUAGES" -> obj("status", "true", "Languages",
                    data.languages.stream().map(l -> obj("LanguageID", l.id, "LanguageName", l.name)).toList());
            case "GETBOOKS" -> books(p);
            case "GETBOOKSRECENTVIEWED" -> recentlyViewed(p);
            case "MASTER_AUTOCOMPLETE" -> obj("status", "true", "dtList", obj("dtData",
                    catalog.autocomplete(p.get("SearchText"), p.getOrDefault("BookType", "1"))));
            case "GETAUTHORS" -> authors(p);
            case "GETPUBLICATIONS" -> publications(p);
            case "GETBOOKDETAILS" -> bookDetails(p, catalog.books.get(p.getOrDefault("BookID", p.getOrDefault("BookId", "")).trim()));
            case "GETBOOKDETAILSBYSRNO" -> bookDetails(p, data.books.stream()
                    .filter(b -> b.num.equals(p.getOrDefault("BookNum", "").trim())).findFirst().orElse(null));
            case "GETSIMILARBOOKS" -> similarBooks(p);
            case "OUTOFSTOCKNOTIFICATION" -> notifyMe(p);
            case "ADDBOOKREVIEW" -> addReview(p);
            case "GET_CART_DATA" -> cart(p);
            case "ADD_TO_CART" -> addToCart(p);
            case "REMOVE_FROM_CART" -> removeFromCart(p);
            case "MYWISHLIST" -> wishlist(p);
            case "ADDTOWISHLIST" -> addToWishlist(p);
            case "REMOVEFROMWISHLIST" -> removeFromWishlist(p);
            case "MY_ORDERS" -> myOrders(p);
            case "TRACKING_DETAILS" -> tracking(p);
            case "MY_PENDINGORDERS" -> pendingOrders(p);
            case "GETVOUCHERS" -> vouchers(p);
            case "DELETEPENDINGVOUCHER" -> deletePendingVoucher(p);
            case "GETVOUCHERTRANSACTION" -> voucherTransactions(p);
            case "GET_STATIC_TEMPLATE" -> staticPage(p.getOrDefault("pagename", ""));
            case "CONTACT_US" -> contactUs(p);
            case "ADDBOOKREQUEST" -> bookRequest(p);
            default -> obj("status", "false", "Message", "Unknown Action: " + action);
        }, null);
    }

    private static Map<String, Object> status(boolean ok) { return obj("status", String.valueOf(ok)); }
    private static Map<String, Object> status(boolean ok, String message) { return obj("status", String.valueOf(ok), "Message", message); }

    // ---------------------------------------------------------------- account

    Map<String, Object> profile(User u) {
        return obj("ProfileId", u.profileId, "FirstName", u.firstName, "MiddleName", u.middleName, "LastName", u.lastName,
                "EmailAddress", u.email, "Gender", u.gender, "StateID", u.stateId, "StateName", u.stateName, "CityName", u.cityName,
                "Address1", u.address1, "Address2", u.address2, "PIN_Zip", u.pin, "CountryID", u.countryId,
                "PhoneNumber", u.phone, "MobilePhoneNumber", u.mobile, "CityID", u.cityId, "Username", u.username,
                "CountryName", countryName(u.countryId));
    }

    private static Map<String, Object> profileReply(boolean ok, String response, List<Map<String, Object>> profiles) {
        return obj("status", String.valueOf(ok), "Response", response, "response", response,
                "isValidLogin", String.valueOf(ok && !profiles.isEmpty()), "dtData", obj("dtProfile", profiles));
    }

    /** LOGIN: "Message" only on failure (the app shows it and stops); a session cookie on success. */
    private Reply login(Map<String, String> p) {
        String name = p.getOrDefault("Username", ""), password = p.getOrDefault("Password", "");
        if (name.isBlank() || password.isEmpty())
            return new Reply(obj("status", "false", "isValidLogin", "false", "Message", "Please enter your email address and password.",
                    "dtData", obj("dtProfile", List.of())), null);
        User u = authenticate(name, password);
        if (u == null)
            return new Reply(obj("status", "false", "isValidLogin", "false", "Message", "Invalid email address or password.",
                    "dtData", obj("dtProfile", List.of())), null);
        return new Reply(obj("status", "true", "isValidLogin", "true", "dtData", obj("dtProfile", List.of(profile(u)))), newSession(u));
    }

    /** REGISTER_USER: Response "2" created and logged in, "1" the email is already registered. */
    private Reply register(Map<String, String> p) {
        String email = p.getOrDefault("Email", "").trim(), password = p.getOrDefault("Password", "");
        String first = p.getOrDefault("FirstName", "").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.isEmpty() || first.isEmpty())
            return new Reply(profileReply(false, "0", List.of()), null);
        if (findUser(email) != null) return new Reply(profileReply(true, "1", List.of()), null);
        User u = new User();
        u.profileId = String.valueOf(++nextProfileId);
        u.username = email;
        u.email = email;
        u.password = password;
        u.firstName = first;
        u.lastName = p.getOrDefault("LastName", "").trim();
        u.gender = String.valueOf("1".equals(p.get("Gender")));
        u.countryId = country(p.get("CountryId")) == null ? "0" : p.get("CountryId").trim();
        data.users.add(u);
        return new Reply(profileReply(true, "2", List.of(profile(u))), newSession(u));
    }

    private Map<String, Object> profileDetails(Map<String, String> p) {
        User u = caller(p);
        return u == null ? profileReply(false, "0", List.of()) : profileReply(true, "", List.of(profile(u)));
    }

    private Map<String, Object> updateProfile(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return status(false, "Please log in again.");
        String email = p.getOrDefault("emailaddress", "").trim();
        if (!email.isEmpty()) {
            User other = findUser(email);
            if (other != null && other != u) return status(false, "This email address is used by another account.");
            u.email = email;
        }
        u.firstName = p.getOrDefault("FirstName", u.firstName).trim();
        u.middleName = p.getOrDefault("MiddleName", u.middleName).trim();
        u.lastName = p.getOrDefault("LastName", u.lastName).trim();
        if (p.containsKey("Gender")) u.gender = String.valueOf("1".equals(p.get("Gender").trim()));
        u.phone = p.getOrDefault("PhoneNumber", u.phone).trim();
        u.mobile = p.getOrDefault("MobileNo", u.mobile).trim();
        u.address1 = p.getOrDefault("AddressLine1", u.address1).trim();
        u.address2 = p.getOrDefault("AddressLine2", u.address2).trim();
        u.pin = p.getOrDefault("pinzip", u.pin).trim();
        if (country(p.get("CountryId")) != null) u.countryId = p.get("CountryId").trim();
        String stateId = p.getOrDefault("stateid", "0").trim(), cityId = p.getOrDefault("cityid", "0").trim();
        State s = state(u.countryId, stateId);
        u.stateId = s == null ? "0" : s.id;
        u.stateName = s == null ? p.getOrDefault("statename", "").trim() : s.name;
        ShopData.City c = city(u.countryId, u.stateId, cityId);
        u.cityId = c == null ? "0" : c.id;
        u.cityName = c == null ? p.getOrDefault("CityName", "").trim() : c.name;
        return status(true, "Your profile has been updated.");
    }

    private Map<String, Object> changePassword(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return status(false, "Please log in again.");
        String oldPassword = p.getOrDefault("OldPassword", ""), newPassword = p.getOrDefault("NewPassword", "");
        if (!u.password.equals(oldPassword)) return status(false, "The old password is not correct.");
        if (newPassword.isEmpty()) return status(false, "Please enter a new password.");
        u.password = newPassword;
        return status(true, "Your password has been changed.");
    }

    private Map<String, Object> forgotPassword(Map<String, String> p) {
        User u = findUser(p.getOrDefault("Email", ""));
        if (u == null) return status(false, "This email id is not registered with us");
        record("passwordReset", "username", u.username, "email", u.email);
        return status(true, "A link to reset your password has been sent to " + u.email + ".");
    }

    // ---------------------------------------------------------------- countries and addresses

    private Map<String, Object> countries() {
        List<Map<String, Object>> rows = new ArrayList<>();
        int seq = 0;
        for (Country c : data.countries)
            rows.add(obj("CountryId", c.id, "ISDCode", c.isd, "CurrencyShortName", c.currencyShort, "CountryShortName", c.shortName,
                    "CountryName", c.name, "DisplaySequence", String.valueOf(++seq), "CurrencySign", c.currencySign,
                    "CountryCode", c.code, "CurrencyId", c.currencyId, "MobileNumberLength", c.mobileLength, "CurrencyName", c.currency));
        return obj("status", "true", "dtData", obj("dtCountry", rows));
    }

    /** An empty list (e.g. a country without states, or the "@@" placeholder) switches the app to free text. */
    private Map<String, Object> states(String countryId) {
        Country c = country(countryId);
        List<Map<String, Object>> rows = c == null ? List.of()
                : c.states.stream().map(s -> obj("StateId", s.id, "StateName", s.name)).toList();
        return obj("status", "true", "dtData", obj("dtStates", rows));
    }

    /** Cities sit under "dtStates", as the app's class reads them. */
    Map<String, Object> cities(String countryId, String stateId, String searchText) {
        State s = state(countryId == null ? "" : countryId.trim(), stateId == null ? "" : stateId.trim());
        String q = searchText == null ? "" : searchText.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> rows = s == null ? List.of() : s.cities.stream()
                .filter(c -> q.isEmpty() || c.name.toLowerCase(Locale.ROOT).contains(q))
                .map(c -> obj("DistrictCountyName", c.district, "CityId", c.id, "CityName", c.name, "SubDistrictCountyName", "",
                        "DistrictCountyId", "0", "Column1", c.id))
                .toList();
        return obj("status", "true", "dtData", obj("dtStates", rows));
    }

    Map<String, Object> addressRow(User u, Address a) {
        return obj("ProfileXDeliveryAddressId", a.id, "ProfileId", u.profileId, "Name", a.name, "AddressLine1", a.line1,
                "AddressLine2", a.line2, "PINZIPCode", a.pin, "CityID", a.cityId, "CityName", a.cityName, "StateID", a.stateId,
                "StateName", a.stateName, "CountryID", a.countryId, "CountryName", a.countryName, "PhoneNumber", a.phone,
                "MobileNumber", a.mobile);
    }

    private Map<String, Object> addresses(Map<String, String> p) {
        User u = caller(p);
        return obj("status", String.valueOf(u != null), "dtAddress",
                u == null ? List.of() : u.addresses.stream().map(a -> addressRow(u, a)).toList());
    }

    /** ProfileXDeliveryAddressId "0" creates an address, any other id updates that one. */
    private Map<String, Object> saveAddress(Map<String, String> p) {
        User u = caller(p);
        String id = p.getOrDefault("ProfileXDeliveryAddressId", "0").trim();
        Map<String, Object> failed = obj("status", "false", "ProfileXDeliveryAddressId", "0");
        if (u == null || p.getOrDefault("Name", "").isBlank() || p.getOrDefault("AddressLine1", "").isBlank()) return failed;
        Address a;
        if (none(id)) {
            a = new Address();
            a.id = String.valueOf(++nextAddressId);
            u.addresses.add(a);
        } else if ((a = address(u, id)) == null) {
            return failed;
        }
        a.name = p.get("Name").trim();
        a.line1 = p.get("AddressLine1").trim();
        a.line2 = p.getOrDefault("AddressLine2", "").trim();
        a.pin = p.getOrDefault("PINZIPCode", "").trim();
        a.phone = p.getOrDefault("PhoneNumber", "").trim();
        a.mobile = p.getOrDefault("MobileNumber", "").trim();
        Country c = country(p.get("CountryId"));
        a.countryId = c == null ? "0" : c.id;
        a.countryName = c == null ? p.getOrDefault("CountryName", "").trim() : c.name;
        State s = state(a.countryId, p.getOrDefault("StateId", "").trim());
        a.stateId = s == null ? "0" : s.id;
        a.stateName = s == null ? p.getOrDefault("StateName", "").trim() : s.name;
        ShopData.City city = city(a.countryId, a.stateId, p.getOrDefault("CityId", "").trim());
        a.cityId = city == null ? "0" : city.id;
        a.cityName = city == null ? p.getOrDefault("CityName", "").trim() : city.name;
        return obj("status", "true", "ProfileXDeliveryAddressId", a.id);
    }

    // ---------------------------------------------------------------- catalogue

    private Map<String, Object> slider() {
        List<Map<String, Object>> rows = new ArrayList<>();
        int seq = 0;
        for (ShopData.Slide s : data.slider)
            rows.add(obj("LandingSliderId", s.id, "LandingSliderName", s.name,
                    "LandingSliderLink", s.link.startsWith("/") ? baseAddress + s.link : s.link,
                    "ImagePath", s.image, "Sequence", String.valueOf(++seq), "isVisible", "true"));
        return obj("status", "true", "dtSlider", rows);
    }

    private List<Map<String, Object>> rows(List<Book> books, String sectionId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Book b : books) rows.add(catalog.homeRow(b, sectionId, rows.size() + 1));
        return rows;
    }

    private Map<String, Object> landingBooks() {
        List<Map<String, Object>> sections = new ArrayList<>();
        for (ShopData.Section s : data.sections) {
            List<Book> books = catalog.sectionBooks(s);
            if (books.isEmpty()) continue;
            sections.add(obj("BookCount", String.valueOf(books.size()), "SectionName", s.name, "SectionId", s.id,
                    "dtBooks", rows(books.subList(0, Math.min(books.size(), data.settings.homeBooksPerSection)), s.id)));
        }
        return obj("status", "true", "data", sections);
    }

    private Map<String, Object> sectionList(String sectionId) {
        ShopData.Section s = data.sections.stream().filter(x -> x.id.equals(sectionId.trim())).findFirst().orElse(null);
        List<Map<String, Object>> rows = s == null ? List.of() : rows(catalog.sectionBooks(s), s.id);
        // CategoryListAdapter shows NativeAuthor as it comes, so this list sends plain names, not the home rows' "id:name".
        for (Map<String, Object> r : rows) r.put("NativeAuthor", catalog.nativeAuthors(catalog.books.get((String) r.get("BookID"))));
        return obj("status", String.valueOf(s != null), "dtList", obj("dtData", rows));
    }

    private Map<String, Object> books(Map<String, String> p) {
        List<Book> found = catalog.search(p);
        List<Book> page = Catalog.page(found, p.get("StartIndex"), p.get("ItemsPerPage"));
        return obj("status", "true", "TotalRows", String.valueOf(found.size()),
                "dtList", obj("dtData", page.stream().map(catalog::searchRow).toList()));
    }

    private Map<String, Object> recentlyViewed(Map<String, String> p) {
        User u = caller(p);
        List<Book> books = u == null ? List.of() : u.recent.stream().map(catalog.books::get).filter(Objects::nonNull)
                .limit(Math.max(1, Catalog.intOr(p.get("TopCount"), 100))).sorted(catalog.sortOrder(p.getOrDefault("SortBy", ""))).toList();
        return obj("status", String.valueOf(u != null), "TotalRows", String.valueOf(books.size()),
                "dtList", obj("dtData", books.stream().map(catalog::searchRow).toList()));
    }

    private Map<String, Object> authors(Map<String, String> p) {
        List<ShopData.Author> all = catalog.authorsMatching(p.get("AuthorName"));
        List<ShopData.Author> page = Catalog.page(all, p.get("StartIndex"), p.get("ItemsPerPage"));
        int first = Math.max(0, Catalog.intOr(p.get("StartIndex"), 0));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ShopData.Author a : page) rows.add(catalog.authorRow(a, first + rows.size() + 1));
        return obj("status", "true", "data", obj("dtAuthors", rows, "dtAuthorsCount", String.valueOf(all.size())));
    }

    private Map<String, Object> publications(Map<String, String> p) {
        List<ShopData.Publication> all = catalog.publicationsMatching(p.get("PublicationName"));
        return obj("status", "true", "data", obj(
                "dtPublications", Catalog.page(all, p.get("StartIndex"), p.get("ItemsPerPage")).stream().map(catalog::publicationRow).toList(),
                "dtPublicationsCount", String.valueOf(all.size())));
    }

    private static boolean has(List<Item> items, String bookId, String type) {
        return items.stream().anyMatch(i -> i.book.equals(bookId) && i.type.equals(type));
    }

    /** GETBOOKDETAILS(BYSRNO): flags from the caller's cart and wishlist; the view is recorded. Similar books come from GETSIMILARBOOKS only. */
    private Map<String, Object> bookDetails(Map<String, String> p, Book b) {
        if (b == null)
            return obj("status", "false", "isForthComingBook", "false", "data", obj("ShareLink", "", "dtBookDetails", List.of(),
                    "dtAuthorNames", List.of(), "dtTranslatorNames", List.of(), "dtBookCategories", List.of(), "dtSimilarBooks", List.of(),
                    "dtBookUserRating", List.of(), "dtBookEdition", List.of(), "dtBookSeller", List.of(), "dtEditorNames", List.of()));
        User u = caller(p);
        if (u != null) {
            u.recent.remove(b.id);
            u.recent.add(0, b.id);
            if (u.recent.size() > 100) u.recent.remove(100);
        }
        List<Item> cart = u == null ? List.of() : u.cart, wish = u == null ? List.of() : u.wishlist;
        List<Map<String, Object>> categories = new ArrayList<>();
        for (String id : b.categories) {
            ShopData.Category c = catalog.category(id);
            if (c != null) categories.add(obj("CategoryId", c.id, "CategoryName", c.name, "NativeCategoryName", c.native_));
        }
        List<Review> reviews = new ArrayList<>(b.reviews);
        reviews.sort(Comparator.comparing((Review r) -> Catalog.parseDate(r.date)).reversed());
        return obj("status", "true", "isForthComingBook", String.valueOf(catalog.forthcoming(b)), "data", obj(
                "ShareLink", baseAddress + "/Preview/" + b.synopsis,
                "dtBookDetails", List.of(catalog.detailsRow(b, has(cart, b.id, "1"), has(cart, b.id, "2"), has(wish, b.id, "1"), has(wish, b.id, "2"))),
                "dtAuthorNames", catalog.authorsOf(b).stream().map(a -> obj("AuthorId", a.id, "AuthorName", a.name, "NativeAuthorName", a.native_)).toList(),
                "dtTranslatorNames", catalog.translatorsOf(b).stream().map(a -> obj("AuthorName", a.name, "NativeAuthorName", a.native_)).toList(),
                "dtBookCategories", categories,
                "dtSimilarBooks", List.of(),
                "dtBookUserRating", reviews.stream().map(catalog::reviewRow).toList(),
                "dtBookEdition", List.of(), "dtBookSeller", List.of(), "dtEditorNames", List.of()));
    }

    private Map<String, Object> similarBooks(Map<String, String> p) {
        Book b = catalog.books.get(p.getOrDefault("BookId", p.getOrDefault("BookID", "")).trim());
        return obj("status", String.valueOf(b != null), "data", obj("dtSimilarBooks",
                b == null ? List.of() : catalog.similar(b).stream().map(catalog::similarRow).toList()));
    }

    private Map<String, Object> notifyMe(Map<String, String> p) {
        Book b = catalog.books.get(p.getOrDefault("BookId", "").trim());
        User u = caller(p);
        String email = p.getOrDefault("Email", "").trim();
        if (email.isEmpty() && u != null) email = u.email;
        if (b == null || email.isEmpty() && p.getOrDefault("PhoneNo", "").isBlank() || badCredentials(p)) return status(false, "Could not save your request.");
        record("notify", "username", u == null ? "" : u.username, "bookId", b.id, "email", email,
                "phone", p.getOrDefault("PhoneNo", ""), "name", p.getOrDefault("Name", ""));
        return status(true, "We will let you know when this book is available.");
    }

    private Map<String, Object> addReview(Map<String, String> p) {
        User u = caller(p);
        Book b = catalog.books.get(p.getOrDefault("BookId", "").trim());
        double rating = num(p.get("Rating"));
        if (u == null || b == null || rating <= 0 || rating > 5) return status(false, "Could not save your review.");
        Review r = new Review();
        r.profileId = u.profileId;
        r.name = p.getOrDefault("Name", "").isBlank() ? u.fullName() : p.get("Name").trim();
        r.email = p.getOrDefault("EmailAddress", "").isBlank() ? u.email : p.get("EmailAddress").trim();
        r.rating = money(rating);
        r.comment = p.getOrDefault("Comment", "").trim();
        r.date = Catalog.now();
        b.reviews.add(r);
        return status(true, "Thank you for your review.");
    }

    // ---------------------------------------------------------------- cart and wishlist

    private static String type(Map<String, String> p, String key) { return "2".equals(p.getOrDefault(key, "1").trim()) ? "2" : "1"; }

    /** Why a book cannot go into the cart as this type, or null. */
    private String notOrderable(Book b, String type) {
        if (b == null) return "Unknown book.";
        if (type.equals("2")) return catalog.hasEbook(b) ? null : "This book has no eBook.";
        return catalog.inStock(b) ? null : "The printed book is not available.";
    }

    private Map<String, Object> cartRow(User u, Item i) {
        Book b = catalog.books.get(i.book);
        return obj("AddedIP", "127.0.0.1", "AddedOn", Catalog.centiDate(i.added), "BookID", b.id, "BookTitle", b.title, "DeviceType", "3",
                "INROriginalPrice", catalog.originalPrice(b), "INRPrice", catalog.price(b), "INReBookPrice", catalog.ebookPrice(b),
                "NativeAuthorNames", catalog.nativeAuthors(b), "NativeBookTitle", b.nativeTitle, "OrderedBookType", i.type,
                "ProfileId", u.profileId, "Quantity", String.valueOf(i.qty), "SmallImageUrl", catalog.smallImage(b),
                "ThumbNailURL", catalog.thumbImage(b), "USDOriginalPrice", catalog.usd(num(catalog.originalPrice(b))),
                "USDPrice", catalog.usd(num(b.price)), "USDeBookPrice", catalog.usd(num(catalog.ebookPrice(b))),
                "isWishlistItem", has(u.wishlist, i.book, i.type) ? "1" : "0");
    }

    private Map<String, Object> cart(Map<String, String> p) {
        User u = caller(p);
        return obj("status", String.valueOf(u != null), "dtList", obj("dtData",
                u == null ? List.of() : u.cart.stream().filter(i -> catalog.books.containsKey(i.book)).map(i -> cartRow(u, i)).toList()));
    }

    /** ADD_TO_CART sets the absolute quantity of (book, type): an upsert. eBooks are always one copy. */
    private Map<String, Object> addToCart(Map<String, String> p) {
        User u = caller(p);
        Book b = catalog.books.get(p.getOrDefault("BookId", "").trim());
        String type = type(p, "OrderedBookType");
        int qty = Catalog.intOr(p.get("Quantity"), 1);
        if (u == null) return status(false, "Please log in again.");
        String why = notOrderable(b, type);
        if (why != null) return status(false, why);
        if (qty < 1 || qty > 99) return status(false, "Please choose a quantity from 1 to 99.");
        Item i = u.cart.stream().filter(x -> x.book.equals(b.id) && x.type.equals(type)).findFirst().orElse(null);
        if (i == null) u.cart.add(i = new Item(b.id, type, 1, Catalog.now()));
        i.qty = type.equals("2") ? 1 : qty;
        return status(true, "Cart updated.");
    }

    private Map<String, Object> removeFromCart(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return status(false, "Please log in again.");
        String id = p.getOrDefault("BookId", "").trim(), type = type(p, "OrderedBookType");
        boolean removed = u.cart.removeIf(i -> i.book.equals(id) && i.type.equals(type));
        return status(removed, removed ? "Removed from cart." : "This book is not in your cart.");
    }

    private Map<String, Object> wishlist(Map<String, String> p) {
        User u = caller(p);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (u != null) for (Item i : u.wishlist) {
            Book b = catalog.books.get(i.book);
            if (b == null) continue;
            boolean ebook = i.type.equals("2");
            rows.add(obj("Availability", ebook ? "eBook available" : Catalog.availabilityText(b), "BookID", b.id, "BookType", i.type,
                    "INRPrice", ebook ? catalog.ebookPrice(b) : catalog.price(b), "INROriginalPrice", ebook ? "0.00" : catalog.originalPrice(b),
                    "INReBookPrice", catalog.ebookPrice(b), "NativeBookTitle", b.nativeTitle, "ThumbnailURL", catalog.thumbImage(b),
                    "USDPrice", catalog.usd(num(ebook ? catalog.ebookPrice(b) : b.price)), "USDeBookPrice", catalog.usd(num(catalog.ebookPrice(b))),
                    "SmallImageUrl", catalog.smallImage(b)));
        }
        return obj("status", String.valueOf(u != null), "data", obj("MyWishListCount", String.valueOf(rows.size()), "dtMyWishList", rows));
    }

    private Map<String, Object> addToWishlist(Map<String, String> p) {
        User u = caller(p);
        Book b = catalog.books.get(p.getOrDefault("BookId", "").trim());
        String type = type(p, "BookType");
        if (u == null || b == null) return status(false, "Could not add to your wishlist.");
        if (!has(u.wishlist, b.id, type)) u.wishlist.add(new Item(b.id, type, 1, Catalog.now()));
        return status(true, "Added to your wishlist.");
    }

    private Map<String, Object> removeFromWishlist(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return status(false, "Please log in again.");
        String id = p.getOrDefault("BookId", "").trim(), type = type(p, "BookType");
        boolean removed = u.wishlist.removeIf(i -> i.book.equals(id) && i.type.equals(type));
        return status(removed, removed ? "Removed from your wishlist." : "This book is not in your wishlist.");
    }

    // ---------------------------------------------------------------- orders

    static double booksTotal(Order o) { return o.lines.stream().mapToDouble(l -> num(l.price) * l.qty).sum(); }

    /** StartIndex/EndIndex paging: rows StartIndex .. EndIndex-1. */
    private static <T> List<T> window(List<T> all, Map<String, String> p) {
        int from = Math.max(0, Catalog.intOr(p.get("StartIndex"), 0)), to = Catalog.intOr(p.get("EndIndex"), from + 50);
        if (to <= from) to = from + Math.max(1, to);
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), to));
    }

    private static List<Order> newestFirst(List<Order> orders) {
        List<Order> l = new ArrayList<>(orders);
        l.sort(Comparator.comparing((Order o) -> Catalog.parseDate(o.date)).reversed());
        return l;
    }

    private Map<String, Object> myOrders(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return obj("status", "false", "data", List.of());
        String number = p.getOrDefault("OrderNumber", "").trim();
        List<Order> orders = newestFirst(u.orders).stream()
                .filter(o -> number.isEmpty() || o.number.equalsIgnoreCase(number) || o.invoiceNo.equalsIgnoreCase(number)).toList();
        return obj("status", "true", "data", window(orders, p).stream().map(o -> obj(
                "OrderStatus", o.status, "ShortComments", o.comments, "OrderNumber", o.number, "InvoiceNo", o.invoiceNo,
                "OrderID", o.id, "OrderDate", Catalog.orderDate(o.date),
                "dtBooks", o.lines.stream().map(l -> catalog.orderBookRow(l, o.date)).toList())).toList());
    }

    private static String packingText(String status) {
        int s = Catalog.intOr(status, 1);
        return s < 3 ? "At fulfilment centre" : s <= 4 ? "Ready for shipment" : s == 5 ? "In transit" : "Delivered";
    }

    private Map<String, Object> tracking(Map<String, String> p) {
        User u = caller(p);
        String id = p.getOrDefault("OrderId", "").trim();
        Order o = u == null ? null : u.orders.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
        if (o == null)
            return obj("status", "false", "dtList", obj("dtData", List.of(), "DtOrderDetails", List.of(), "dtTracking", List.of(), "dtDataPackingCount", List.of()));
        List<Map<String, Object>> rows = new ArrayList<>(), perBook = new ArrayList<>(), counts = new ArrayList<>();
        for (Packing k : o.packing) {
            Book b = catalog.books.get(k.book);
            rows.add(obj("GVRefundId", "0", "DeliveredOn", k.delivered.isEmpty() ? "" : Catalog.orderDate(k.delivered),
                    "CarrierName", k.carrier, "ExecutionDeptId", k.dept, "GVorRefundQuantity", "0", "PackingListNumber", k.number,
                    "ExecutionStatusId", k.execStatus, "PackingListId", k.number.replaceAll("\\D", ""), "Quantity", String.valueOf(k.qty),
                    "BookTitle", b.title, "TrackingId", k.trackingId, "PacketQuantity", String.valueOf(k.qty),
                    "Carrierid", k.carrier.isEmpty() ? "0" : "1", "BookId", b.id, "ShipmentStatus", packingText(k.status),
                    "ShimpmentDate", k.shipped.isEmpty() ? "" : Catalog.orderDate(k.shipped),
                    "PackingDate", k.packed.isEmpty() ? "" : Catalog.orderDate(k.packed),
                    "ExpectedDeliveryDate", Catalog.orderDate(Catalog.parseDate(o.date).plusDays(7).format(Catalog.STORE_DATE)),
                    "NativeBookTitle", b.nativeTitle, "PackingListSTatus", k.status, "TrackingURL", k.trackingUrl));
            int s = Catalog.intOr(k.status, 1);
            perBook.add(obj("PendingCount", String.valueOf(s < 5 ? k.qty : 0), "BookId", b.id, "InTransitCount", String.valueOf(s == 5 ? k.qty : 0),
                    "RefundCount", "0", "CompletedCount", String.valueOf(s >= 6 ? k.qty : 0), "BookTitle", b.title, "NativeBookTitle", b.nativeTitle));
            counts.add(obj("PackingLists", "1", "PackingListNumber", k.number));
        }
        Address a = o.shippingAddress == null ? profileAddress(u) : o.shippingAddress;
        Map<String, Object> details = obj("ProfileID", u.profileId, "ShippingPhoneNumber", a.phone, "ShipmentDeliveryDate", "",
                "ShortComments", o.comments, "OrderNumber", o.number, "ShippingCountryName", a.countryName, "EMail", u.email,
                "Name", a.name, "OrderDate", Catalog.orderDate(o.date), "ShippingAddressLine1", a.line1, "OrderStatus", o.status,
                "ShippingCharges", o.shippingCharges, "ShippingStateName", a.stateName, "ShippingCityName", a.cityName,
                "ShippingPINZIPCode", a.pin, "ShippingMobileNumber", a.mobile, "ShippingAddressLine2", a.line2, "PaymentStatus", "Paid");
        return obj("status", "true", "dtList", obj("dtData", rows, "DtOrderDetails", List.of(details), "dtTracking", perBook, "dtDataPackingCount", counts));
    }

    private Map<String, Object> pendingOrders(Map<String, String> p) {
        User u = caller(p);
        if (u == null) return obj("status", "false", "data", List.of());
        return obj("status", "true", "data", newestFirst(u.pendingOrders).stream().map(o -> {
            double books = booksTotal(o), total = books + num(o.shippingCharges);
            return obj("Bank", o.bank, "Branch", o.branch, "Discount", "0.00", "PromoCode", "", "PromoCodeType", "0",
                    "OrderNumber", o.number, "InvoiceNo", o.invoiceNo, "dtBooks", o.lines.stream().map(l -> catalog.orderBookRow(l, o.date)).toList(),
                    "PreOrderID", o.id, "OrderDate", Catalog.orderDate(o.date), "BookCost", money(books), "TotalPrice", money(total),
                    "PaymentOption", o.paymentOption, "PromoDiscountAmount", "0.00", "PromoCodeDiscount", "0.00",
                    "TotalPaidAmount", money(total), "Currency", o.currency);
        }).toList());
    }

    // ---------------------------------------------------------------- vouchers

    static double balance(Voucher v) { return num(v.amount) - v.uses.stream().mapToDouble(x -> num(x.amount)).sum(); }

    private String nameOf(String username, String fallback) {
        User u = findUser(username);
        return u != null ? u.fullName() : fallback;
    }

    private Map<String, Object> voucherRow(Voucher v) {
        return obj("PurchasedBy", nameOf(v.purchasedBy, v.purchaserName), "BalanceAmount", money(balance(v)), "VoucherAmount", money(num(v.amount)),
                "VoucherCurrency", "1", "PaymentId", "PAY" + v.id, "VoucherUsedBy", v.usedBy, "VoucherId", v.id,
                "PurchasedDate", Catalog.milliDate(v.purchasedDate), "PaymentOption", v.paymentOption, "IPAddress", "127.0.0.1", "InvoiceId", "0");
    }

    private Map<String, Object> vouchers(Map<String, String> p) {
        User u = caller(p);
        List<Map<String, Object>> purchased = new ArrayList<>(), used = new ArrayList<>(), pending = new ArrayList<>();
        if (u != null) {
            for (Voucher v : data.vouchers) {
                if (v.purchasedBy.equalsIgnoreCase(u.username)) {
                    Map<String, Object> row = voucherRow(v);
                    row.put("ProfileName", v.usedBy.isEmpty() ? "" : nameOf(v.usedBy, v.usedByName));   // who used it
                    purchased.add(row);
                }
                if (v.usedBy.equalsIgnoreCase(u.username)) {
                    Map<String, Object> row = voucherRow(v);
                    row.put("ProfileName", nameOf(v.purchasedBy, v.purchaserName));                      // who gave it
                    used.add(row);
                }
            }
            for (PendingVoucher v : data.pendingVouchers) {
                if (!v.owner.equalsIgnoreCase(u.username)) continue;
                pending.add(obj("BalanceAmount", money(num(v.amount)), "Bank", v.bank, "VoucherAmount", money(num(v.amount)),
                        "VoucherCurrency", "1", "PaymentId", "", "PaymentCurrency", "1", "InvoiceId", "0", "PurchasedBy", u.fullName(),
                        "PendingVoucherId", v.id, "VoucherUsedBy", "", "PurchasedDate", Catalog.milliDate(v.purchasedDate),
                        "ServiceCharges", "0.00", "INRAmount", money(num(v.amount)), "PaymentOption", v.paymentOption,
                        "IPAddress", "127.0.0.1", "USDAmount", catalog.usd(num(v.amount))));
            }
        }
        return obj("status", String.valueOf(u != null), "data", obj(
                "dtPendingVouchers", pending, "PendingVouchersCount", String.valueOf(pending.size()),
                "dtPurchasedVouchers", purchased, "PurchasedVouchersCount", String.valueOf(purchased.size()),
                "dtUsedVouchers", used, "UsedVouchersCount", String.valueOf(used.size())));
    }

    private Map<String, Object> deletePendingVoucher(Map<String, String> p) {
        User u = caller(p);
        String id = p.getOrDefault("VoucherId", "").trim();
        boolean removed = u != null && data.pendingVouchers.removeIf(v -> v.id.equalsIgnoreCase(id) && v.owner.equalsIgnoreCase(u.username));
        return status(removed, removed ? "The pending voucher was deleted." : "No such pending voucher.");
    }

    private Map<String, Object> voucherTransactions(Map<String, String> p) {
        User u = caller(p);
        String code = p.getOrDefault("VoucherCode", "").trim();
        Voucher v = u == null ? null : data.vouchers.stream().filter(x -> x.id.equalsIgnoreCase(code)
                && (x.usedBy.equalsIgnoreCase(u.username) || x.purchasedBy.equalsIgnoreCase(u.username))).findFirst().orElse(null);
        if (v == null) return obj("status", "false", "dtData", obj("DtVoucherInfo", List.of(), "dtSummary", List.of(), "TotalRows", 0));
        Map<String, Object> info = voucherRow(v);
        info.put("ProfileName", nameOf(v.usedBy, v.usedByName));
        User usedBy = findUser(v.usedBy);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ShopData.VoucherUse use : v.uses) {
            Order o = usedBy == null ? null : usedBy.orders.stream().filter(x -> x.id.equals(use.orderId)).findFirst().orElse(null);
            rows.add(obj("UsedAmount", money(num(use.amount)), "UsedDate", Catalog.milliDate(use.date),
                    "VoucherTransactionId", v.id + "-" + (rows.size() + 1), "UsedById", usedBy == null ? "0" : usedBy.profileId,
                    "VoucherId", v.id, "PaymentId", "PAY" + use.orderId, "PaymentOption", o == null ? "3" : o.paymentOption,
                    "InvoiceId", use.orderId, "IPAddress", "127.0.0.1", "OrderID", use.orderId, "UsedCurrency", "1",
                    "OrderDate", Catalog.milliDate(o == null ? use.date : o.date), "InvoiceNo", o == null ? "" : o.invoiceNo));
        }
        return obj("status", "true", "dtData", obj("DtVoucherInfo", List.of(info), "dtSummary", window(rows, p), "TotalRows", rows.size()));
    }

    // ---------------------------------------------------------------- pages and messages

    private Map<String, Object> staticPage(String name) {
        String html = data.pages.get(name.trim().toUpperCase(Locale.ROOT));
        return obj("status", String.valueOf(html != null), "dtData", obj("dtHTM", html == null ? List.of() : List.of(obj("HTMData", html))));
    }

    private Map<String, Object> contactUs(Map<String, String> p) {
        String email = p.getOrDefault("EMailAddress", "").trim(), details = p.getOrDefault("Detaiils", "").trim();
        // The app's CONTACT_US sends the Username alone, without a Password, so there is no login to check.
        if (email.isEmpty() || details.isEmpty())
            return obj("status", "false", "Success", "0", "Message", "Please enter your email address and your message.");
        record("contact", "username", p.getOrDefault("Username", ""), "email", email, "details", details,
                "preferredTime", p.getOrDefault("preferredTime", ""), "topic", p.getOrDefault("ContactUsFor", ""),
                "phone", p.getOrDefault("Phone", ""), "abused", p.getOrDefault("IsAbused", ""));
        return obj("status", "true", "Success", "1", "Message", "Thank you. We will get back to you soon.");
    }

    private Map<String, Object> bookRequest(Map<String, String> p) {
        if (p.getOrDefault("BookTitle", "").isBlank() || badCredentials(p)) return status(false, "Please enter the book title.");
        record("bookRequest", "username", p.getOrDefault("Username", ""), "title", p.get("BookTitle").trim(),
                "author", p.getOrDefault("AuthorName", ""), "publication", p.getOrDefault("PublicationName", ""),
                "language", p.getOrDefault("LanguageName", ""), "name", p.getOrDefault("Name", ""),
                "email", p.getOrDefault("EmailAddress", ""), "comments", p.getOrDefault("Comments", ""), "phone", p.getOrDefault("PhoneNumber", ""));
        return status(true, "Thank you. We will look for this book.");
    }

    // ---------------------------------------------------------------- invoices

    Order order(User u, String id, boolean pending) {
        String i = id == null ? "" : id.trim();
        return u == null ? null : (pending ? u.pendingOrders : u.orders).stream().filter(o -> o.id.equals(i)).findFirst().orElse(null);
    }

    /** The part of an order paid with gift vouchers the user redeemed. */
    double voucherPaid(User u, Order o) {
        return data.vouchers.stream().filter(v -> v.usedBy.equalsIgnoreCase(u.username)).flatMap(v -> v.uses.stream())
                .filter(x -> x.orderId.equals(o.id)).mapToDouble(x -> num(x.amount)).sum();
    }

    // ---------------------------------------------------------------- checkout

    /** What a checkout did: the order when paid, else the reason it was not placed, with the cart's lines and totals. */
    record Checkout(Order order, String problem, List<Line> lines, double books, double shipping) { }

    Checkout checkout(User u, String shippingId, String billingId) {
        if (u == null) return new Checkout(null, "Please log in to place an order.", List.of(), 0, 0);
        List<Line> lines = new ArrayList<>();
        for (Item i : u.cart) {
            Book b = catalog.books.get(i.book);
            String why = notOrderable(b, i.type);
            if (why != null) return new Checkout(null, (b == null ? i.book : b.title) + ": " + why, List.of(), 0, 0);
            Line l = new Line();
            l.book = b.id; l.type = i.type; l.qty = i.qty;
            l.price = i.type.equals("1") ? catalog.price(b) : catalog.ebookPrice(b);
            l.originalPrice = i.type.equals("1") ? catalog.originalPrice(b) : "0.00";
            lines.add(l);
        }
        if (lines.isEmpty()) return new Checkout(null, "Your cart is empty.", lines, 0, 0);
        double books = lines.stream().mapToDouble(l -> num(l.price) * l.qty).sum();
        double printed = lines.stream().filter(l -> l.type.equals("1")).mapToDouble(l -> num(l.price) * l.qty).sum();
        double shipping = printed > 0 && printed < num(data.settings.MinBookCostForFreeShipping) ? num(data.settings.ShippingCharge) : 0;
        Address ship = address(u, shippingId), bill = address(u, billingId);
        if (printed > 0 && ship == null) return new Checkout(null, "Please choose a delivery address.", lines, books, shipping);
        if (!paymentsSucceed) return new Checkout(null, "The payment was not completed.", lines, books, shipping);

        Order o = new Order();
        o.id = String.valueOf(++nextOrderId);
        o.number = "ORD" + o.id;
        o.date = Catalog.now();
        o.invoiceNo = "INV/" + o.date.substring(2, 4) + "/" + o.id;
        o.status = printed > 0 ? "0" : "1";
        o.comments = printed > 0 ? "Order received" : "eBook delivered";
        o.paymentOption = "3";
        o.shippingCharges = money(shipping);
        o.shippingAddress = copy(ship != null ? ship : bill != null ? bill : profileAddress(u));
        o.billingAddress = copy(bill != null ? bill : o.shippingAddress);
        o.shipping = o.shippingAddress.id;
        o.billing = o.billingAddress.id;
        o.lines = lines;
        for (Line l : lines) {
            if (!l.type.equals("1")) continue;
            Packing k = new Packing();
            k.book = l.book; k.qty = l.qty; k.number = "PL-" + (++nextPackingNo); k.packed = o.date;
            o.packing.add(k);
        }
        u.orders.add(o);
        u.cart.clear();
        return new Checkout(o, null, lines, books, shipping);
    }
}
