// A stand-in for the shop server, written from the app's callers: the book catalogue. It answers
// catalogue queries (search, filters, sort, autocomplete, sections, similar books) from the data
// file and builds the JSON rows the app's data classes read, with every key present and no nulls.
package shopstub;

import shopstub.ShopData.Author;
import shopstub.ShopData.Book;
import shopstub.ShopData.Category;
import shopstub.ShopData.Publication;
import shopstub.ShopData.Review;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class Catalog {
    final ShopData data;
    final Map<String, Book> books = new LinkedHashMap<>();
    private final Map<String, Author> authors = new LinkedHashMap<>();
    private final Map<String, Publication> publications = new LinkedHashMap<>();
    private final Map<String, Category> categories = new LinkedHashMap<>();
    private final Map<String, ShopData.Language> languages = new LinkedHashMap<>();

    Catalog(ShopData data) {
        this.data = data;
        data.books.forEach(b -> books.put(b.id, b));
        data.authors.forEach(a -> authors.put(a.id, a));
        data.publications.forEach(p -> publications.put(p.id, p));
        data.categories.forEach(c -> categories.put(c.id, c));
        data.languages.forEach(l -> languages.put(l.id, l));
    }

    // ---------------------------------------------------------------- JSON and value helpers

    /** An ordered JSON object from key/value pairs; a null value becomes "". */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    static double num(String s) {
        try { return s == null || s.isBlank() ? 0 : Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    static int intOr(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return dflt; }
    }

    static String money(double v) { return String.format(Locale.US, "%.2f", v); }

    String usd(double inr) { return money(inr / Math.max(0.01, num(data.settings.USDValueInINR))); }

    /** A filter value the app sends for "none": empty, "0", or the text "null" of a missing extra. */
    static boolean none(String s) { return s == null || s.isBlank() || s.equals("0") || s.equalsIgnoreCase("null"); }

    // ---------------------------------------------------------------- dates (all UTC)

    static LocalDateTime parseDate(String s) {
        if (s == null || s.isBlank()) return LocalDateTime.of(2000, 1, 1, 0, 0);
        return s.length() <= 10 ? LocalDate.parse(s).atStartOfDay() : LocalDateTime.parse(s.replace(' ', 'T'));
    }

    static final DateTimeFormatter ORDER_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);
    static final DateTimeFormatter STORE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);

    /** Orders: "03/14/2024 05:30:00 PM". */
    static String orderDate(String s) { return parseDate(s).format(ORDER_DATE); }
    /** Reviews and books: "2024-03-14 17:30:00.00". */
    static String centiDate(String s) { return parseDate(s).format(STORE_DATE) + ".00"; }
    /** Vouchers: "2024-03-14 17:30:00.000". */
    static String milliDate(String s) { return parseDate(s).format(STORE_DATE) + ".000"; }
    static String now() { return LocalDateTime.now(ZoneOffset.UTC).withNano(0).format(STORE_DATE); }

    // ---------------------------------------------------------------- derived book values

    String price(Book b) { return money(num(b.price)); }
    /** "0.00" when there is no higher list price. */
    String originalPrice(Book b) { return num(b.originalPrice) > num(b.price) ? money(num(b.originalPrice)) : "0.00"; }
    boolean hasEbook(Book b) { return !b.ebookLink.isEmpty(); }
    String ebookPrice(Book b) { return hasEbook(b) ? money(num(b.ebookPrice)) : "0.00"; }
    boolean discounted(Book b) { return num(b.originalPrice) > num(b.price); }
    String saleDiscount(Book b) {
        return discounted(b) ? String.valueOf(Math.round((num(b.originalPrice) - num(b.price)) * 100 / num(b.originalPrice))) : "0";
    }
    /** Printed copy can be ordered now (or collected from the publisher in a few days). */
    boolean inStock(Book b) { return Set.of("1", "3", "4", "5").contains(b.availability); }
    boolean outOfStock(Book b) { return b.availability.equals("2") || b.availability.equals("7"); }
    boolean forthcoming(Book b) { return b.availability.equals("6"); }

    static String availabilityText(Book b) {
        return switch (b.availability) {
            case "1" -> "Available";
            case "2" -> "Not in Stock";
            case "3" -> "Ships in 3-5 days";
            case "4" -> "Ships in 5-7 days";
            case "5" -> "Ships in 7-10 days";
            case "6" -> "Forthcoming";
            case "7" -> "Out of print";
            default -> "";
        };
    }

    double averageRating(Book b) {
        return b.reviews.stream().mapToDouble(r -> num(r.rating)).filter(x -> x > 0).average().orElse(0);
    }
    String averageRatingText(Book b) { return money(averageRating(b)); }
    int ratedCount(Book b) { return (int) b.reviews.stream().filter(r -> num(r.rating) > 0).count(); }

    String publishDate(Book b) { return centiDate(b.published); }
    String originalPublishDate(Book b) { return centiDate(b.releaseDate.isEmpty() ? b.published : b.releaseDate); }

    String outOfStockIds() {
        return data.books.stream().filter(this::outOfStock).map(b -> b.id).collect(Collectors.joining(","));
    }

    // ---------------------------------------------------------------- names

    List<Author> authorsOf(Book b) { return b.authors.stream().map(authors::get).filter(a -> a != null).toList(); }
    List<Author> translatorsOf(Book b) { return b.translators.stream().map(authors::get).filter(a -> a != null).toList(); }
    Publication publicationOf(Book b) {
        Publication p = publications.get(b.publication);
        if (p != null) return p;
        p = new Publication(); p.id = "0"; p.name = ""; p.native_ = ""; return p;
    }
    Category category(String id) { return categories.get(id); }
    ShopData.Language language(String id) { return languages.get(id); }

    String englishAuthors(Book b) { return authorsOf(b).stream().map(a -> a.name).collect(Collectors.joining(", ")); }
    String nativeAuthors(Book b) { return authorsOf(b).stream().map(a -> a.native_).collect(Collectors.joining(", ")); }
    /** The "id:name,id:name" form the list adapters split. */
    String taggedNativeAuthors(Book b) { return authorsOf(b).stream().map(a -> a.id + ":" + a.native_).collect(Collectors.joining(",")); }
    /** Native publication name if the book's publication has one, else the English name. */
    String shownPublication(Book b) { Publication p = publicationOf(b); return p.native_.isEmpty() ? p.name : p.native_; }

    /** The book's categories and all their ancestors. */
    Set<String> categoryIdsWithParents(Book b) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : b.categories) {
            for (Category c = categories.get(id); c != null && ids.add(c.id); c = categories.get(c.parent)) { }
        }
        return ids;
    }

    // ---------------------------------------------------------------- image paths

    private String image(Book b, String kind) {
        return b.image.isEmpty() ? "" : data.settings.imageFolders.getOrDefault(kind, "") + b.image;
    }
    String normalImage(Book b) { return image(b, "normal"); }
    String smallImage(Book b) { return image(b, "small"); }
    String thumbImage(Book b) { return image(b, "thumb"); }
    private Object[] displayImage(Book b) {
        return b.image.isEmpty()
                ? new Object[] {"DisplayImageType", "0", "DisplayImageWidth", "0", "DisplayImageHeight", "0"}
                : new Object[] {"DisplayImageType", "2", "DisplayImageWidth", "180", "DisplayImageHeight", "270"};
    }

    // ---------------------------------------------------------------- search, filters, sort

    /** All words of the query must occur (as parts of words) in the book's searchable text. */
    boolean matchesText(Book b, String query) {
        String hay = searchText(b);
        for (String w : query.toLowerCase(Locale.ROOT).split("[\\s,]+")) if (!w.isEmpty() && !hay.contains(w)) return false;
        return true;
    }

    private String searchText(Book b) {
        Publication p = publicationOf(b);
        StringBuilder s = new StringBuilder();
        for (String x : List.of(b.title, b.nativeTitle, b.subtitle, b.nativeSubtitle, b.tags, b.isbn13, b.isbn10, p.name, p.native_)) s.append(x).append(' ');
        for (Author a : authorsOf(b)) s.append(a.name).append(' ').append(a.native_).append(' ');
        for (Author a : translatorsOf(b)) s.append(a.name).append(' ').append(a.native_).append(' ');
        for (String id : categoryIdsWithParents(b)) s.append(categories.get(id).name).append(' ').append(categories.get(id).native_).append(' ');
        return s.toString().toLowerCase(Locale.ROOT);
    }

    private static boolean containsIgnoreCase(String hay, String needle) {
        return hay.toLowerCase(Locale.ROOT).contains(needle.trim().toLowerCase(Locale.ROOT));
    }

    /** GETBOOKS: every filled filter must hold. */
    List<Book> search(Map<String, String> p) {
        String tags = p.getOrDefault("BookSearchTags", ""), name = p.getOrDefault("BookName", "");
        String author = p.getOrDefault("AuthorName", ""), pub = p.getOrDefault("PublicationName", "");
        String isbn = p.getOrDefault("ISBN", "").replaceAll("[^0-9Xx]", "");
        String lang = p.get("LanguageID"), cat = p.get("CategoryID"), binding = p.get("BindingType"), type = p.get("BookType");
        List<Book> out = new ArrayList<>();
        for (Book b : data.books) {
            if (!none(tags) && !matchesText(b, tags)) continue;
            if (!none(name) && !containsIgnoreCase(b.title + "\n" + b.nativeTitle, name)) continue;
            if (!none(author) && authorsOf(b).stream().noneMatch(a -> containsIgnoreCase(a.name + "\n" + a.native_, author))) continue;
            if (!none(pub) && !(containsIgnoreCase(publicationOf(b).name, pub) || !publicationOf(b).native_.isEmpty() && containsIgnoreCase(publicationOf(b).native_, pub))) continue;
            if (!isbn.isEmpty() && !(b.isbn13.equalsIgnoreCase(isbn) || b.isbn10.equalsIgnoreCase(isbn))) continue;
            if (!none(lang) && !lang.trim().equals(b.language)) continue;
            if (!none(cat) && !categoryIdsWithParents(b).contains(cat.trim())) continue;
            if (!none(binding) && !binding.trim().equals(b.binding)) continue;
            if ("2".equals(type) && !hasEbook(b)) continue;
            out.add(b);
        }
        out.sort(sortOrder(p.getOrDefault("SortBy", "")));
        return out;
    }

    /** SortBy 1 name A-Z, 2 newest first, 3 price low-high, 4 price high-low, 5 rating, 6 reviews; else catalogue order. */
    Comparator<Book> sortOrder(String sortBy) {
        Comparator<Book> byTitle = Comparator.comparing(b -> b.title.toLowerCase(Locale.ROOT));
        return switch (sortBy.trim()) {
            case "1" -> byTitle;
            case "2" -> Comparator.comparing((Book b) -> parseDate(b.releaseDate.isEmpty() ? b.published : b.releaseDate)).reversed().thenComparing(byTitle);
            case "3" -> Comparator.comparingDouble((Book b) -> num(b.price)).thenComparing(byTitle);
            case "4" -> Comparator.comparingDouble((Book b) -> -num(b.price)).thenComparing(byTitle);
            case "5" -> Comparator.comparingDouble((Book b) -> -averageRating(b)).thenComparing((Book b) -> -ratedCount(b)).thenComparing(byTitle);
            case "6" -> Comparator.comparingInt((Book b) -> -ratedCount(b)).thenComparing(byTitle);
            default -> (x, y) -> 0;
        };
    }

    /** 0-based offset paging; [] past the end. */
    static <T> List<T> page(List<T> all, String start, String count) {
        int from = Math.max(0, intOr(start, 0)), n = intOr(count, 20);
        if (n <= 0) n = 20;
        if (from >= all.size()) return List.of();
        return all.subList(from, Math.min(all.size(), from + n));
    }

    /** MASTER_AUTOCOMPLETE: kind "1" books, "4" authors, "5" publications; anything else (e-magazines) has none. */
    List<Map<String, Object>> autocomplete(String text, String kind) {
        String t = text == null ? "" : text.trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        if (t.isEmpty()) return rows;
        switch (kind.trim()) {
            case "1" -> data.books.stream()
                    .filter(b -> containsIgnoreCase(b.title + "\n" + b.nativeTitle + "\n" + b.subtitle + "\n" + b.tags, t))
                    .forEach(b -> rows.add(obj("Tags", b.nativeTitle, "Column1", b.id)));
            case "4" -> data.authors.stream()
                    .filter(a -> containsIgnoreCase(a.name + "\n" + a.native_, t))
                    .forEach(a -> rows.add(obj("Tags", a.name, "Column1", a.id)));
            case "5" -> data.publications.stream()
                    .filter(p -> containsIgnoreCase(p.name + "\n" + p.native_, t))
                    .forEach(p -> rows.add(obj("Tags", p.name, "Column1", p.id)));
            default -> { }
        }
        return rows.size() > 10 ? rows.subList(0, 10) : rows;
    }

    List<Author> authorsMatching(String name) {
        return data.authors.stream().filter(a -> none(name) || containsIgnoreCase(a.name + "\n" + a.native_, name))
                .sorted(Comparator.comparing(a -> a.name)).toList();
    }

    List<Publication> publicationsMatching(String name) {
        return data.publications.stream().filter(p -> none(name) || containsIgnoreCase(p.name + "\n" + p.native_, name))
                .sorted(Comparator.comparing(p -> p.name)).toList();
    }

    /** Books of a home section: a fixed list, or a rule computed from the catalogue. */
    List<Book> sectionBooks(ShopData.Section s) {
        return switch (s.rule == null ? "" : s.rule) {
            case "newest" -> data.books.stream().filter(b -> !forthcoming(b)).sorted(sortOrder("2")).limit(12).toList();
            case "topRated" -> data.books.stream().filter(b -> ratedCount(b) > 0).sorted(sortOrder("5")).toList();
            case "ebooks" -> data.books.stream().filter(b -> hasEbook(b) && !forthcoming(b)).toList();
            default -> s.books.stream().map(books::get).filter(b -> b != null).toList();
        };
    }

    /** Books sharing an author or a category, best matches first. */
    List<Book> similar(Book b) {
        Set<String> cats = categoryIdsWithParents(b);
        record Scored(Book book, int score) { }
        return data.books.stream().filter(o -> !o.id.equals(b.id))
                .map(o -> new Scored(o, 3 * (int) o.authors.stream().filter(b.authors::contains).count()
                        + 2 * (int) o.categories.stream().filter(b.categories::contains).count()
                        + (int) categoryIdsWithParents(o).stream().filter(cats::contains).count()))
                .filter(s -> s.score() > 0)
                .sorted(Comparator.comparingInt((Scored s) -> -s.score()).thenComparing(s -> -averageRating(s.book())))
                .limit(10).map(Scored::book).toList();
    }

    int booksInCategory(String id) {
        return (int) data.books.stream().filter(b -> categoryIdsWithParents(b).contains(id)).count();
    }

    List<Map<String, Object>> categoryRows(String parentId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Category c : data.categories) {
            if (!c.parent.equals(parentId)) continue;
            long children = data.categories.stream().filter(x -> x.parent.equals(c.id)).count();
            rows.add(obj("BookCategoryID", c.id, "BooksCount", String.valueOf(booksInCategory(c.id)),
                    "CategoryName", c.native_, "EnglishCategory", c.name, "ChildCount", String.valueOf(children)));
        }
        return rows;
    }

    // ---------------------------------------------------------------- row shapes

    /** SearchResult.DtData (GETBOOKS, GETBOOKSRECENTVIEWED). */
    Map<String, Object> searchRow(Book b) {
        Publication p = publicationOf(b);
        Category c = b.categories.isEmpty() ? null : categories.get(b.categories.get(0));
        ShopData.Language l = language(b.language);
        Map<String, Object> m = obj(
                "AuthorName", englishAuthors(b), "Availability", availabilityText(b), "AverageRating", averageRatingText(b),
                "BindingType", b.binding, "BookID", b.id, "BookSubTitle", b.subtitle, "BookTitle", b.title,
                "CategoryName", c == null ? "" : c.name, "Description", b.description,
                "ExtraShipmentMessage", b.extraShipping, "INROriginalPrice", originalPrice(b), "INRPrice", price(b),
                "INReBookPrice", ebookPrice(b), "InStock", String.valueOf(inStock(b)), "IsAvailableOn", "",
                "IsDiscountAvilable", String.valueOf(discounted(b)), "IsFreeDownload", String.valueOf(b.freeDownload),
                "LanguageId", b.language, "LanguageName", l == null ? "" : l.name,
                "NativeAuthorName", taggedNativeAuthors(b), "NativeBookTitle", b.nativeTitle,
                "NativeCategoryName", c == null ? "" : c.native_, "NativeLanguageName", l == null ? "" : l.native_,
                "NativePublicationName", shownPublication(b), "NativePublicationName2", "", "NativeSubTitle", b.nativeSubtitle,
                "NativeTranslatorName", translatorsOf(b).stream().map(a -> a.native_).collect(Collectors.joining(", ")),
                "OriginalPublishDate", originalPublishDate(b), "PostedBy", "1", "PostedDate", publishDate(b),
                "PublicationId", p.id, "PublicationId2", "0", "PublicationName", p.name, "PublicationName2", "",
                "RatedUserCount", String.valueOf(ratedCount(b)), "SmallImageUrl", smallImage(b), "SynopsisLink", b.synopsis,
                "ThumbNailURL", thumbImage(b), "TotalPages", b.pages,
                "TranslatorName", translatorsOf(b).stream().map(a -> a.name).collect(Collectors.joining(", ")),
                "USDOriginalPrice", usd(num(originalPrice(b))), "USDPrice", usd(num(b.price)), "USDeBookPrice", usd(num(ebookPrice(b))),
                "eBookLink", b.ebookLink, "isExtraShipmentApplicable", String.valueOf(!b.extraShipping.isEmpty()),
                "isiBook", "false", "NormalImageURL", normalImage(b));
        m.putAll(obj(displayImage(b)));
        return m;
    }

    /** HomeBooksDtBooksItem, also CategoryListing.DtDataItem (which adds the DisplayImage keys). */
    Map<String, Object> homeRow(Book b, String sectionId, int sequence) {
        Map<String, Object> m = obj(
                "USDeBookPrice", usd(num(ebookPrice(b))), "ThumbnailURL", thumbImage(b), "USDOriginalPrice", usd(num(originalPrice(b))),
                "Sequence", String.valueOf(sequence), "SmallImageURL", smallImage(b), "USDPrice", usd(num(b.price)),
                "BookTitle", b.title, "INReBookPrice", ebookPrice(b), "NativeAuthor", taggedNativeAuthors(b),
                "INROriginalPrice", originalPrice(b), "NativeAuthorName", taggedNativeAuthors(b), "BookID", b.id,
                "NormalImageURL", normalImage(b), "AverageRating", averageRatingText(b), "INRPrice", price(b),
                "Author", englishAuthors(b), "LandingPageTabid", sectionId, "NativeBookTitle", b.nativeTitle,
                "SaleDiscount", saleDiscount(b));
        m.putAll(obj(displayImage(b)));
        return m;
    }

    /** The rows of GETSIMILARBOOKS, with every key its raw reader reads. */
    Map<String, Object> similarRow(Book b) {
        return obj("BookID", b.id, "a", englishAuthors(b), "NativeBookTitle", b.nativeTitle, "NativeSubTitle", b.nativeSubtitle,
                "INRPrice", price(b), "USDPrice", usd(num(b.price)), "ThumbnailURL", thumbImage(b),
                "NormalImageURL", normalImage(b), "SmallImageURL", smallImage(b), "NativeAuthorName", taggedNativeAuthors(b),
                "IsDiscountAvilable", String.valueOf(discounted(b)), "SaleDiscount", saleDiscount(b),
                "INROriginalPrice", originalPrice(b));
    }

    /** BookDetails.DtBookDetailsItem; the cart and wishlist flags are the caller's. */
    Map<String, Object> detailsRow(Book b, boolean hardInCart, boolean ebookInCart, boolean hardInWishlist, boolean ebookInWishlist) {
        Publication p = publicationOf(b);
        ShopData.Language l = language(b.language);
        Map<String, Object> m = obj(
                "AutoNum", b.num, "PublicationName", p.name, "PublishedBy", "1", "USDPrice", usd(num(b.price)),
                "IsFreeDownload", String.valueOf(b.freeDownload), "INReBookPrice", ebookPrice(b), "BookSubTitle", b.subtitle,
                "BookID", b.id, "NormalImageURL", normalImage(b), "IsDiscountAvilable", String.valueOf(discounted(b)),
                "BookCategoryId", b.categories.isEmpty() ? "0" : b.categories.get(0), "AverageRating", averageRatingText(b),
                "PostedBy", "1", "INRPrice", price(b), "isiBook", "false", "Tags", b.tags, "PostedByName", "Catalogue team",
                "ThumbNailURL", thumbImage(b), "PublishedByName", "Catalogue team", "SmallImageURL", smallImage(b),
                "OriginalPublishDate", originalPublishDate(b), "PublicationId2", "0", "NativePublicationName", shownPublication(b),
                "Weight", b.weight, "NativeLanguageName", l == null ? "" : l.native_, "PostedDate", publishDate(b),
                "LanguageName", l == null ? "" : l.name, "RatedUserCount", String.valueOf(ratedCount(b)), "PublicationId", p.id,
                "isExtraShipmentApplicable", String.valueOf(!b.extraShipping.isEmpty()), "USDeBookPrice", usd(num(ebookPrice(b))),
                "Description", b.description, "IsAvailableOn", "", "BookTitle", b.title, "SynopsisLink", b.synopsis,
                "AutoLastModifiedDateUTC", publishDate(b), "BindingType", b.binding, "ISBN10", b.isbn10, "ISBN13", b.isbn13,
                "eBookLink", b.ebookLink, "ExtraShipmentMessage", b.extraShipping, "BookAvailabilityId", b.availability,
                "AdminPublishedStatus", "1", "USDOriginalPrice", usd(num(originalPrice(b))), "TotalPages", b.pages,
                "NativeSubTitle", b.nativeSubtitle, "INROriginalPrice", originalPrice(b), "InStock", String.valueOf(inStock(b)),
                "PublishedDate", publishDate(b), "NativeBookTitle", b.nativeTitle, "LanguageId", b.language,
                "isHardCopyWishlistItem", hardInWishlist ? "1" : "0", "isEBookWishlistItem", ebookInWishlist ? "1" : "0",
                "isHardCopyCartItem", hardInCart ? "1" : "0", "isEBookCartItem", ebookInCart ? "1" : "0",
                "isForthComingBook", String.valueOf(forthcoming(b)));
        m.putAll(obj(displayImage(b)));
        return m;
    }

    Map<String, Object> reviewRow(Review r) {
        return obj("ProfileID", r.profileId, "RatingDateTime", centiDate(r.date), "SmallSMObjectId", "0", "Comments", r.comment,
                "Rating", money(num(r.rating)).replaceAll("0$", ""), "SmallSMServerID", "0",
                "ProfileName", r.name.isEmpty() ? "Reader" : r.name, "ProfileEmailAddressName", r.email,
                "EmailAddress", r.email, "Name", r.name);
    }

    Map<String, Object> authorRow(Author a, int rowNum) {
        return obj("AboutAuthor", a.about, "AuthorID", a.id, "AuthorName", a.name, "ContactNumber", "", "EmailAddress", "",
                "NativeAuthorName", a.native_, "PostedBy", "1", "PostedDate", "2015-01-01 00:00:00.00", "Prefix", a.prefix,
                "ProfileId", "0", "RowNum", String.valueOf(rowNum), "ThumbnailURL", "", "WebsiteURL", "");
    }

    Map<String, Object> publicationRow(Publication p) {
        return obj("MoreInfo", p.info, "NativePublicationName", p.native_, "PublicationID", p.id, "PublicationName", p.name, "WebsiteURL", "");
    }

    /** MyOrderData / PendingOrderData DtBooksItem: one order line priced as it was bought. */
    Map<String, Object> orderBookRow(ShopData.Line line, String date) {
        Book b = books.get(line.book);
        Publication p = publicationOf(b);
        double unit = num(line.price), total = unit * line.qty;
        double orig = num(line.originalPrice);
        return obj("LastUpdatedDate", centiDate(date), "OriginalPrice", money(orig > 0 ? orig : unit), "ShippingCurrency", "1",
                "ThumbnailURL", thumbImage(b), "PublicationName", p.name, "LatestEditionDate", publishDate(b),
                "USDPrice", usd(unit), "IsFreeDownload", String.valueOf(b.freeDownload), "INReBookPrice", ebookPrice(b),
                "BookSubTitle", b.subtitle, "OrderedBookType", line.type, "BookID", b.id, "NormalImageURL", normalImage(b),
                "IsDiscountAvilable", String.valueOf(orig > unit), "AverageRating", averageRatingText(b),
                "UnitBookWeight", line.type.equals("1") ? b.weight : "0", "INRPrice", money(unit),
                "NativeAuthorNames", nativeAuthors(b), "iseMagzine", "false", "SmallImageURL", smallImage(b), "OrderCurrency", "1",
                "DiscountAmount", money(orig > unit ? (orig - unit) * line.qty : 0), "Weight", line.type.equals("1") ? b.weight : "0",
                "NativePublicationName", shownPublication(b), "DealerPriceCurrency", "1", "Price", money(unit),
                "BookCategoryID", b.categories.isEmpty() ? "0" : b.categories.get(0), "RatedUserCount", String.valueOf(ratedCount(b)),
                "USDeBookPrice", usd(num(ebookPrice(b))), "Description", b.description, "PendingQuantity", "0",
                "BookTitle", b.title, "UnitShippingCost", "0.00", "SynopsisLink", b.synopsis, "BindingType", b.binding,
                "ISBN10", b.isbn10, "UnitShippingCostToUs", "0.00", "ISBN13", b.isbn13, "TotalDealerPrice", money(total),
                "PublicationID", p.id, "LanguageID", b.language, "TotalShippingCost", "0.00",
                "USDOriginalPrice", orig > unit ? usd(orig) : "0.00", "UnitDealerPrice", money(unit),
                "Quantity", String.valueOf(line.qty), "TotalPages", b.pages, "NativeSubTitle", b.nativeSubtitle,
                "INROriginalPrice", orig > unit ? money(orig) : "0.00", "InStock", String.valueOf(inStock(b)),
                "TotalPrice", money(total), "NativeBookTitle", b.nativeTitle);
    }
}
