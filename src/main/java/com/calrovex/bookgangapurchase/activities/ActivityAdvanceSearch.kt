/*
 * Presents an advanced book search form with title, author, publication and ISBN text fields and
 * four spinners for language, category, binding type and book type, then opens ActivitySearchResut
 * with the chosen values as intent extras. The title, author and publication fields ask the
 * MASTER_AUTOCOMPLETE action for suggestions on every edit. All three share one name list, one id
 * list, one adapter and one Retrofit call, so each new edit cancels the request before it.
 * Category and language lists are cached in Common, fetched only when empty, and reused by the
 * spinners. Each choice is held as a display string plus an id string where "0" means nothing
 * chosen, and the clear action resets both.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.Categories.BookCategory
import com.calrovex.bookgangapurchase.data.Categories.CategoriesObj
import com.calrovex.bookgangapurchase.data.Language.Language
import com.calrovex.bookgangapurchase.data.Language.LanguageObj
import com.calrovex.bookgangapurchase.data.MasterAutocomplete.DtDataItem
import com.calrovex.bookgangapurchase.data.MasterAutocomplete.MasterAutocompObj
import com.calrovex.bookgangapurchase.restApi.ApiService
import com.toptoche.searchablespinnerlibrary.SearchableSpinner

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityAdvanceSearch : AppCompatActivity() {

    lateinit var iv_back:ImageView
    lateinit var btn_search:Button
    lateinit var tv_clear:TextView
    lateinit var spinner_booktype:SearchableSpinner
    lateinit var spinner_bindingtype:SearchableSpinner
    lateinit var spinner_language:SearchableSpinner
    lateinit var spinner_category:SearchableSpinner
    lateinit var ed_booktitle:AutoCompleteTextView
    lateinit var ed_author:AutoCompleteTextView
    lateinit var ed_publication:AutoCompleteTextView
    lateinit var ed_isbn:EditText

    var str_book_title:String = ""
    /**
     * Id fields start at "0", the value sent when no suggestion or spinner entry has been picked.
     * Every edit of a text field resets its id to "0", so an id picked earlier is dropped once the
     * user types over it.
     */
    var str_book_title_id:String = "0"
    var str_author:String = ""
    var str_author_id:String = "0"
    var str_publication:String = ""
    var str_publication_id:String = "0"
    var str_isbn:String = ""
    var str_language:String = ""
    var str_language_id:String = "0"
    var str_category:String = ""
    var str_category_id:String = "0"
    var str_binding_type:String = ""
    var str_binding_type_id:String = "0"
    var str_book_type:String = ""
    var str_book_type_id:String = "0"

    /**
     * Binding type labels, with a prompt at index 0. The selected index itself becomes the binding
     * id, so the order of these entries is what the ids mean.
     */
    var arr_bindingtype = java.util.ArrayList<String>()

    lateinit var adapterbindingtype:ArrayAdapter<String>
    lateinit var adapterlanguages:ArrayAdapter<String>
    lateinit var adapterCategories:ArrayAdapter<String>

    var arr_category = ArrayList<String>()
    /**
     * Holds the last successful categories response. It is lateinit, so it is only readable after
     * getAllCategories has received status "true".
     */
    lateinit var list_categories:List<BookCategory>
    /**
     * Holds the last successful languages response. It is only assigned inside getAllLanguages
     * when the status is "true".
     */
    lateinit var list_languages:List<Language>
    lateinit var adapterbooktypes:ArrayAdapter<String>
    var arr_booktype = java.util.ArrayList<String>()

    lateinit var tv_toolbar_title:TextView
    lateinit var toolbar: Toolbar

    // api service
    lateinit var dialog: ProgressDialog
    lateinit var apiService: ApiService

    /**
     * The one autocomplete request shared by all three text fields. It is first assigned in
     * onCreate so that cancel() in the watchers always has a target. getAutoCompData then replaces
     * it with each new request.
     */
    lateinit var call: Call<MasterAutocompObj>

    //auto list for names
    lateinit var adapter_all_search_auto: ArrayAdapter<String>
    /**
     * Parallel to arr_all_search_ids_auto: the name at index i belongs to the id at index i. The
     * item click listeners rely on this to turn a clicked position into an id.
     */
    var arr_all_search_names_auto = ArrayList<String>()
    var arr_all_search_ids_auto = ArrayList<String>()
    var list_search: List<DtDataItem> = ArrayList()
    /**
     * Server code for the field being searched ("1" title, "4" author, "5" publication). Each
     * watcher sets it, together with searchtext, just before calling getAutoCompData, which reads
     * both fields rather than taking them as parameters.
     */
    var searchtype:String = ""
    var searchtext:String = ""



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advance_search)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) // disable keyboard stay for this activity.

        var parentll = findViewById<LinearLayout>(R.id.parentll)

        // Pads the root layout at the top by the status bar inset so content starts below the
        // status bar. It returns the insets unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(parentll) { view, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).bottom
            view.updatePadding(
                left = 0,
                top = statusBarHeight,
                right = 0,
                bottom = navigationBarHeight
            )
            insets
        }

        // Created before any response so the watchers can call notifyDataSetChanged on it from the
        // first edit. getAutoCompData later swaps in a new adapter.
        adapter_all_search_auto = ArrayAdapter(
            applicationContext,
            R.layout.spinner_left,
            arr_all_search_names_auto
        )
        apiService = ApiService.create()
        // This request is built but not enqueued here. It only gives the watchers a call object to
        // cancel before the first real autocomplete request exists.
        call =
            apiService.masterAutocompleteData(
                "MASTER_AUTOCOMPLETE",
                Common.actKey,
                Common.username,
                Common.password,
                searchtext,
                searchtype
            )

        dialog = Common.getProgressDialog(this@ActivityAdvanceSearch)


        toolbar = findViewById(R.id.toolbar)

        setSupportActionBar(toolbar)

        tv_clear = toolbar.findViewById(R.id.tv_clear)
        tv_clear.visibility = View.VISIBLE
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.text = "Categories"

        iv_back = toolbar.findViewById(R.id.iv_back)

        // Positions map straight to binding ids: "Hard cover" sends "1", "Paper back" "2", "Large
        // Print" "3" and "Board Book" "4".
        arr_bindingtype.add("Select binding type")
        arr_bindingtype.add("Hard cover")
        arr_bindingtype.add("Paper back")
        arr_bindingtype.add("Large Print")
        arr_bindingtype.add("Board Book")


        arr_booktype.add("Select book type")
        arr_booktype.add("Books")
        arr_booktype.add("eBooks")



        ed_booktitle = findViewById(R.id.ed_booktitle)
        ed_author = findViewById(R.id.ed_author)
        ed_publication = findViewById(R.id.ed_publication)
        ed_isbn = findViewById(R.id.ed_isbn)
        spinner_language = findViewById(R.id.spinner_language)
        spinner_language.setTitle("Languages")

        spinner_category = findViewById(R.id.spinner_category)
        spinner_category.setTitle("Categories")

        spinner_bindingtype = findViewById(R.id.spinner_bindingtype)
        spinner_bindingtype.setTitle("Binding Type")
        spinner_booktype = findViewById(R.id.spinner_booktype)
        spinner_booktype.setTitle("Book Type")


        // The search button is the view with id btn_signup in this layout.
        btn_search = findViewById(R.id.btn_signup)


        adapterbindingtype = ArrayAdapter(
            applicationContext,
            R.layout.spinner_left,
            arr_bindingtype
        )

        adapterbindingtype.setDropDownViewResource(R.layout.spinner_left)

        spinner_bindingtype.setAdapter(adapterbindingtype)


        adapterbooktypes = ArrayAdapter(
            applicationContext,
            R.layout.spinner_left,
            arr_booktype
        )

        adapterbooktypes.setDropDownViewResource(R.layout.spinner_left)

        spinner_booktype.setAdapter(adapterbooktypes)



        // Replaces the "Categories" title set earlier, so this is the title that stays visible.
        tv_toolbar_title.text = "Advanced Search"



        // Hides the keyboard before closing the screen, so it does not stay open over the previous
        // activity.
        iv_back.setOnClickListener(View.OnClickListener {
            Common.hidekeyboard(iv_back, this@ActivityAdvanceSearch)
            finish()
        })


        ed_booktitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Runs after every change to the field, including setText("") from the clear action
            // and the text inserted when a suggestion is picked. AutoCompleteTextView calls the
            // item click listener after that replacement, so the id reset here is followed by the
            // picked id.
            override fun afterTextChanged(s: Editable?) {
                str_book_title_id = "0"
                str_book_title = ""
                // An empty field cancels any pending request and empties the shared suggestion
                // lists, so the dropdown shows nothing from an earlier search.
                if (ed_booktitle.text.toString() == "") {
                    if (call != null) {
                        call.cancel();
                    }
                    arr_all_search_ids_auto.clear()
                    arr_all_search_names_auto.clear()
                    adapter_all_search_auto.notifyDataSetChanged()
                } else {
                    searchtext = ed_booktitle.text.toString()
                    if (call != null) {
                        call.cancel();
                    }
                    // Title searches send server type "1" and pass "1" so the result is attached
                    // to this field. The two codes differ for author ("4" and "2") and for
                    // publication ("5" and "3").
                    searchtype = "1"
                    getAutoCompData("1")
                }
            }
        })

        // Takes the id at the clicked position of the shared id list. If the lists are empty, the
        // id stays "0".
        ed_booktitle.setOnItemClickListener { parent, arg1, position, arg3 ->
            // AUTOCOMPLETETEXT
            if (arr_all_search_names_auto.size > 0) {
                str_book_title_id = arr_all_search_ids_auto.get(position)

            }
        }



        ed_author.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                str_author_id = "0"
                str_author = ""
                if (ed_author.text.toString() == "") {
                    if (call != null) {
                        call.cancel();
                    }
                    arr_all_search_ids_auto.clear()
                    arr_all_search_names_auto.clear()
                    adapter_all_search_auto.notifyDataSetChanged()
                } else {
                    searchtext = ed_author.text.toString()
                    if (call != null) {
                        call.cancel();
                    }
                    searchtype = "4"
                    // Author searches send server type "4" in searchtype, while "2" only tells
                    // getAutoCompData to attach the suggestions to ed_author.
                    getAutoCompData("2")
                }
            }
        })

        // Same lookup as for the title: the clicked position indexes the shared id list, which
        // getAutoCompData last filled for author text.
        ed_author.setOnItemClickListener { parent, arg1, position, arg3 ->
            // AUTOCOMPLETETEXT
            if (arr_all_search_names_auto.size > 0) {
                str_author_id = arr_all_search_ids_auto.get(position)

            }

        }


        ed_publication.addTextChangedListener(object : TextWatcher {


            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {


                str_publication_id = "0"
                str_publication = ""
                if (ed_publication.text.toString() == "") {
                    if (call != null) {
                        call.cancel();
                    }
                    arr_all_search_ids_auto.clear()
                    arr_all_search_names_auto.clear()
                    adapter_all_search_auto.notifyDataSetChanged()
                } else {
                    searchtext = ed_publication.text.toString()
                    if (call != null) {
                        call.cancel();
                    }
                    searchtype = "5"
                    // Publication searches send server type "5", while "3" tells getAutoCompData
                    // to attach the suggestions to ed_publication.
                    getAutoCompData("3")
                }
            }
        })

        ed_publication.setOnItemClickListener { parent, arg1, position, arg3 ->
            // AUTOCOMPLETETEXT
            if (arr_all_search_names_auto.size > 0) {
                str_publication_id = arr_all_search_ids_auto.get(position)

            }

        }



        spinner_category.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {


            // Position 0 is the "Select category" prompt placed at the head of
            // Common.arr_categories, so it maps to an empty name and id "0". Any other position
            // indexes the name and id lists, which were filled together. For example, position 3
            // is the third category in the response.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                if (position == 0) {
                    str_category = ""
                    str_category_id = "0"
                } else {
                    str_category = Common.arr_categories.get(position)
                    str_category_id = Common.arr_categories_ids.get(position)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                TODO("not implemented")
            }
        })



        spinner_language.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {


            // Position 0 is the "Select Language" prompt with id "0". Other positions read the
            // name and id at the same index of the Common language lists.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                if (position == 0) {
                    str_language = ""
                    str_language_id = "0"
                } else {
                    str_language = Common.arr_language.get(position)
                    str_language_id = Common.arr_language_ids.get(position)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                TODO("not implemented")
            }
        })

        spinner_booktype.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {


            // The book type id is the spinner position itself, so the order of arr_booktype is the
            // contract with the server. For example, "eBooks" at position 2 sends "2".
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                if (position == 0) {
                    str_book_type = ""
                    str_book_type_id = "0"
                } else {
                    str_book_type = arr_booktype.get(position)
                    str_book_type_id = position.toString()
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                TODO("not implemented")
            }
        })

        spinner_bindingtype.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {


            // As with book type, the position becomes the id. For example, "Paper back" at
            // position 2 sends "2".
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                if (position == 0) {
                    str_binding_type = ""
                    str_binding_type_id = "0"
                } else {
                    str_binding_type = arr_bindingtype.get(position)
                    str_binding_type_id = position.toString()
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                TODO("not implemented")
            }
        })

        // Reads the four text fields at click time, so typed text is sent even when no suggestion
        // was picked. The title, author and publication ids are only printed; the intent carries
        // their text.
        btn_search.setOnClickListener(View.OnClickListener {
            Common.hidekeyboard(btn_search, this@ActivityAdvanceSearch)
            // set all search here
            str_book_title = ed_booktitle.text.toString()
            str_author = ed_author.text.toString()
            str_publication = ed_publication.text.toString()
            str_isbn = ed_isbn.text.toString()


            println("book title= " + str_book_title + " book id = " + str_book_title_id + " author name= " + str_author + " author_id= " + str_author_id + "  publiucation name= " + str_publication + " pub;lication id = " + str_publication_id + " isbn= " + str_isbn+ " language= " + str_language+ " language id = "  + str_language_id + " category= " + str_category + " categoryid= " + str_category_id + " bindingtype= " + str_binding_type + "  binding type id = " + str_binding_type_id + " str_book type= " + str_book_type + " booktypeid= " + str_book_type_id)

            val intent = Intent(this@ActivityAdvanceSearch, ActivitySearchResut::class.java)
            // Sends the fixed searchtype "-1" along with the form values. Any id that was never
            // chosen is sent as "0".
            intent.putExtra("searchtype", "-1")
            intent.putExtra("book_title", str_book_title)
            intent.putExtra("author", str_author)
            intent.putExtra("publication", str_publication)
            intent.putExtra("isbn", str_isbn)
            intent.putExtra("language_id", str_language_id)
            intent.putExtra("category_id", str_category_id)
            intent.putExtra("binding_id", str_binding_type_id)
            intent.putExtra("booktypeid", str_book_type_id)
            startActivity(intent)

        })

        // Resets the stored values, then the widgets. Each setText("") runs its watcher, which
        // cancels the pending request and empties the suggestions. setSelection(0) moves each
        // spinner back to its prompt entry, whose listener branch maps to empty values.
        tv_clear.setOnClickListener(View.OnClickListener {

            Common.hidekeyboard(btn_search, this@ActivityAdvanceSearch)

            str_book_title = ""
            str_book_title_id = "0"
            str_author = ""
            str_author_id = "0"
            str_publication = ""
            str_publication_id = "0"
            str_isbn = ""
            str_language = ""
            str_language_id = "0"
            str_category = ""
            str_category_id = "0"
            str_binding_type = ""
            str_binding_type_id = "0"
            str_book_type = ""
            str_book_type_id = "0"

            ed_booktitle.setText("")
            ed_author.setText("")
            ed_publication.setText("")
            ed_isbn.setText("")
            spinner_bindingtype.setSelection(0)
            spinner_booktype.setSelection(0)
            spinner_category.setSelection(0)
            spinner_language.setSelection(0)
        })



        // When offline, neither list is loaded and the category and language spinners keep no
        // adapter.
        if (Common.isInternetConnected(this@ActivityAdvanceSearch)) {

            // Reuses the categories cached in Common from an earlier load, so the network is only
            // used while the cached list is empty.
            if (Common.arr_categories.size > 0) {

                adapterCategories = ArrayAdapter(
                    applicationContext,
                    R.layout.spinner_left,
                    Common.arr_categories
                )

                adapterCategories.setDropDownViewResource(R.layout.spinner_left)

                spinner_category.setAdapter(adapterCategories)
            } else {
                getAllCategories()
            }


            if (Common.arr_language.size > 0) {

                adapterlanguages = ArrayAdapter(
                    applicationContext,
                    R.layout.spinner_left,
                    Common.arr_language
                )

                adapterlanguages.setDropDownViewResource(R.layout.spinner_left)

                spinner_language.setAdapter(adapterlanguages)
            } else {
                getAllLanguages()
            }


        }
    }


    /**
     * Shows the progress dialog and requests the category list. On status "true" it rebuilds
     * Common.arr_categories and Common.arr_categories_ids with a prompt at index 0, then binds a
     * new adapter to the category spinner. The dialog is dismissed both on a response and on a
     * failure.
     */
    private fun getAllCategories() {
        dialog.show()
        val apiService = ApiService.create()
        val call =
            apiService.allCategories(
                "GETBOOKCATEGORIESFORLANDINGPAGE",
                Common.actKey,
                Common.username,
                Common.password
            )
        println(
            "GETBOOKCATEGORIESFORLANDINGPAGE params :" + call.request().url() + " " + "action=GETBOOKCATEGORIESFORLANDINGPAGE&ActKey=" + Common.actKey
                    + "&Username=" + Common.username
                    + "&Password" + "****"
        )
        call.enqueue(object : Callback<CategoriesObj> {
            override fun onResponse(
                call: Call<CategoriesObj>,
                response: Response<CategoriesObj>
            ) {

                println("Status code home page :" + response.code())

                dialog.dismiss()

                // A null body makes this comparison false, so error responses leave the cached
                // lists untouched.
                if (response.body()?.status == "true") {

                    println("response.body().getStatus()= " + response.body()!!.status)

                    list_categories = response.body()!!.bookCategories
                    // Both lists are cleared and refilled in the same loop, so names and ids stay
                    // aligned by index. Adding the prompt first keeps each spinner position equal
                    // to a list index.
                    Common.arr_categories.clear()
                    Common.arr_categories_ids.clear()

                    Common.arr_categories.add("Select category")
                    Common.arr_categories_ids.add("0")

                    for (item in list_categories) {
                        // The label joins the two category names with " - ". The id list gets
                        // BookCategoryID at the same index.
                        Common.arr_categories.add(item.CategoryName + " - " + item.EnglishCategory)
                        Common.arr_categories_ids.add(item.BookCategoryID)
                    }

                    adapterCategories = ArrayAdapter(
                        this@ActivityAdvanceSearch.applicationContext,
                        R.layout.spinner_left,
                        Common.arr_categories
                    )

                    adapterCategories.setDropDownViewResource(R.layout.spinner_left)

                    spinner_category.setAdapter(adapterCategories)
                }

            }

            override fun onFailure(call: Call<CategoriesObj>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })


    }

    /**
     * Same pattern as getAllCategories for languages, but without a progress dialog. A failure is
     * only logged.
     */
    private fun getAllLanguages() {

        val apiService = ApiService.create()
        val call =
            apiService.getLanguages(
                "GETLANGUAGES",
                Common.actKey,
                Common.username,
                Common.password
            )
        println(
            "GETLANGUAGES params :" + call.request().url() + " " + "action=GETLANGUAGES&ActKey=" + Common.actKey
                    + "&Username=" + Common.username
                    + "&Password" + "****"
        )
        call.enqueue(object : Callback<LanguageObj> {
            override fun onResponse(
                call: Call<LanguageObj>,
                response: Response<LanguageObj>
            ) {

                println("Status code home page :" + response.code())

                if (response.body()?.status == "true") {

                    println("response.body().getStatus()= " + response.body()!!.status)

                    list_languages = response.body()!!.Languages

                    Common.arr_language.clear()
                    Common.arr_language_ids.clear()

                    // The prompt and its id "0" go in together at index 0, keeping language
                    // positions aligned with the id list.
                    Common.arr_language_ids.add("0")
                    Common.arr_language.add("Select Language")

                    for (item in list_languages) {
                        Common.arr_language.add(item.LanguageName)
                        Common.arr_language_ids.add(item.LanguageID)
                    }

                    adapterlanguages = ArrayAdapter(
                        this@ActivityAdvanceSearch.applicationContext,
                        R.layout.spinner_left,
                        Common.arr_language
                    )

                    adapterlanguages.setDropDownViewResource(R.layout.spinner_left)
                    spinner_language.setAdapter(adapterlanguages)

                }

            }

            override fun onFailure(call: Call<LanguageObj>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
            }
        })

    }



    /**
     * Empties the shared suggestion lists, then builds a new request from the searchtext and
     * searchtype fields. It stores the request in call so the next edit can cancel it. On status
     * "true" it fills names from tags and ids from column1, then attaches a fresh adapter to the
     * field chosen by str_auto_type.
     */
    private fun getAutoCompData(str_auto_type: String) {

        // Cleared right away, so a suggestion clicked while the request is in flight finds empty
        // lists and leaves the id at "0".
        arr_all_search_names_auto.clear()
        arr_all_search_ids_auto.clear()

        list_search = ArrayList()

        call =
            apiService.masterAutocompleteData(
                "MASTER_AUTOCOMPLETE",
                Common.actKey,
                Common.username,
                Common.password,
                searchtext,
                searchtype
            )
        println(
            "MASTER_AUTOCOMPLETE params :" + call.request().url() + " " + "action=LANDING_BOOK_LIST&ActKey=" + Common.actKey
                    + "&Username=" + Common.username
                    + "&Password" + "****" + "&searchtext=" + searchtext + "&Common.searchtype" + Common.searchtype
        )

        call.enqueue(object : Callback<MasterAutocompObj> {
            override fun onResponse(
                call: Call<MasterAutocompObj>,
                response: Response<MasterAutocompObj>
            ) {
                println("Status code home page :" + response.code())

                if (response.body()?.getStatus() == "true") {

                    println("response.body().getStatus()= " + response.body()!!.getStatus())

                    // A missing dtList or dtData gives an empty list, so the suggestions end up
                    // empty instead of throwing.
                    list_search = response.body()!!.getDtList()?.dtData ?: ArrayList()


                    arr_all_search_names_auto.clear()
                    arr_all_search_ids_auto.clear()

                    for (item in list_search) {
                        arr_all_search_names_auto.add(item.tags)
                        arr_all_search_ids_auto.add(item.column1)
                    }

                    // A new adapter is built for every response, wrapping the same name list
                    // object that the watchers clear.
                    adapter_all_search_auto = ArrayAdapter(
                        this@ActivityAdvanceSearch.applicationContext,
                        R.layout.spinner_left,
                        arr_all_search_names_auto
                    )

                    adapter_all_search_auto.setDropDownViewResource(R.layout.spinner_left)


                // "1" attaches to title, "2" to author and "3" to publication. Any other value
                // leaves the new adapter unattached.
                when (str_auto_type) {

                    "1" -> {
                        ed_booktitle.setAdapter(adapter_all_search_auto)
                    }
                    "2" -> {
                        ed_author.setAdapter(adapter_all_search_auto)
                    }
                    "3" -> {
                        ed_publication.setAdapter(adapter_all_search_auto)
                    }
                }
                    adapter_all_search_auto.notifyDataSetChanged()
                } else {
                    // With a status other than "true", the lists stay as cleared at the start of
                    // this method, so no suggestions remain.
                    println(" something went wrong response.body().getStatus()= " + response.body()?.getStatus())
                }
            }

            // This also runs when a newer edit cancels the call, because Retrofit reports a
            // cancelled call through onFailure. Only a log line is written, and the lists stay
            // cleared.
            override fun onFailure(call: Call<MasterAutocompObj>, t: Throwable) {
                Log.e("Home page list failure", t.toString())

            }
        })
    }

}
