/*
 * Shows the user's cart from the shared list Common.arr_cart and lets them go on to the order
 * summary. onCreateView inflates the views and binds a CartListAdapter straight to that list, so
 * it must run before onResume, which uses those views. onResume then shows a login prompt,
 * refetches the cart when Common.update_cart is set, or just redraws the cached list. getCartData
 * loads the cart through Retrofit, replaces the shared list and switches which views are visible.
 * setTotal adds up the prices and passes the item count to MainActivity.
 */
package com.calrovex.bookgangapurchase.fragments

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.ActivityOrderSummery
import com.calrovex.bookgangapurchase.activities.MainActivity
import com.calrovex.bookgangapurchase.adapters.CartListAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.CartData.CartObj
import com.calrovex.bookgangapurchase.data.CartData.DtData
import com.calrovex.bookgangapurchase.restApi.ApiService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FragmentCart:Fragment() {
    lateinit var view_: View
    lateinit var listview_cart: ListView
    lateinit var tv_noresultfound: TextView
    lateinit var tv_total: TextView
    lateinit var dialog: ProgressDialog
    /**
     * Holds the last cart list the server sent; it is copied into Common.arr_cart, which is what
     * the adapter actually shows.
     */
    var list_cart: List<DtData> = ArrayList()
    var arr_qty: ArrayList<String> = ArrayList()
    lateinit var adapter_qty: ArrayAdapter<String>
    lateinit var myListAdapter: CartListAdapter
    lateinit var ll_total: LinearLayout
    lateinit var ll_login: LinearLayout
    lateinit var btn_login: Button
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view_ = inflater.inflate(R.layout.fragment_cart, container, false)
        listview_cart = view_.findViewById<ListView>(R.id.lv_category_list);
        tv_noresultfound = view_.findViewById<TextView>(R.id.tv_noresultfound);
        ll_total = view_.findViewById<LinearLayout>(R.id.ll_total)
        tv_total = view_.findViewById<TextView>(R.id.tv_total);

        ll_login = view_.findViewById<LinearLayout>(R.id.ll_login)
        btn_login = view_.findViewById<Button>(R.id.btn_login);

        dialog = Common.getProgressDialog(activity!!)
        (activity as MainActivity?)!!.tv_toolbar_refresh.setOnClickListener {
            if (Common.isInternetConnected(activity!!)) {
                getCartData()
            } else {
                Common.showToast(activity as MainActivity, Common.internetMsg);
            }
        }

        // quantity choices 1..99, padded for the spinner item layout
        for (i in 1..99) {
            arr_qty.add("    " + i + "  ")
        }
        adapter_qty = ArrayAdapter<String>(
            activity!!
            , R.layout.item_quantity, arr_qty
        )

        // The adapter gets Common.arr_cart itself, not a copy, so every clear or addAll elsewhere
        // must be followed by notifyDataSetChanged.
        myListAdapter = activity?.let {
            CartListAdapter(it,
                    Common.arr_cart, dialog, tv_noresultfound, tv_total, adapter_qty, ll_total
            )
        }!!
        listview_cart.setAdapter(myListAdapter)

        ll_total.setOnClickListener {
            // This swaps in the summary intent as the host activity's own intent before starting
            // it, so MainActivity's intent is this one afterwards.
            activity!!.intent= Intent(activity,ActivityOrderSummery::class.java)
               startActivity(activity!!.intent!!)
        }

        btn_login.setOnClickListener {
            (activity as MainActivity).bottomNavigationView.selectedItemId=R.id.account
        }
        return view_
    }

    override fun onResume() {
        super.onResume()

        // Login is judged only by both stored credentials being non-empty; if either is empty, the
        // login panel is shown instead.
        if(Common.username!="" && Common.password!="") {
            println("in cart resume 2")
            ll_login.visibility=View.GONE
            // The total bar is hidden first and comes back only when the cached cart has items or
            // a fetch returns some.
            ll_total.visibility=View.GONE
            if (Common.update_cart) {
                println("in cart resume 3")

                // The update flag is used up only when the fetch starts, so without a connection
                // the cart stays cleared and is fetched on the next resume.
                Common.arr_cart.clear()
                myListAdapter.notifyDataSetChanged()
                if (Common.isInternetConnected(activity!!)) {
                    Common.update_cart = false
                    getCartData()
                }
            } else {
                println("in cart resume 4")

                // With an empty cached cart the total bar stays hidden and setTotal is not called.
                if (Common.arr_cart.size > 0) {
                    ll_total.visibility=View.VISIBLE
                    setTotal()
                }
                myListAdapter.notifyDataSetChanged()
            }
        }else{
            println("in cart resume 1")
            ll_login.visibility=View.VISIBLE
            ll_total.visibility=View.GONE
        }
    }

    private fun getCartData() {
        dialog.show()

        // The action name and credentials are sent as request parameters, and the log line below
        // masks the password.
        val cartData: Call<CartObj> =ApiService.create().cartData("GET_CART_DATA",Common.actKey,Common.username,Common.password)
        println("GET_CART_DATA params :"+cartData.request().url()+" "+"action=GET_CART_DATA&ActKey="+Common.actKey+"&Username="+Common.username+"&Password"+"****")

        cartData.enqueue(object : Callback<CartObj> {
            override fun onResponse(call: Call<CartObj>, response: Response<CartObj>) {
                println("Status code home page :"+response.code())
                // Common.arr_cart is the adapter's backing list: only an answer with a body replaces
                // it, so a failed request or an error status leaves the cart shown as it was.
                if (response.body() != null) Common.arr_cart.clear()
               if (response.body()?.status=="true") {
                   println("response.body().getStatus()= "+response.body()!!.status)

                   // When status is "true", dtList and dtData are asserted non-null, so a reply
                   // missing either throws inside this callback.
                   list_cart = response.body()!!.dtList!!.dtData!!
                   Common.arr_cart.addAll(list_cart)
                   println("response.body().getStatus()= "+Common.arr_cart.size)

               }else{
                   println(" something went wrong response.body().getStatus()= "+response.body()?.status)
               }
                // Common.arr_cart is updated even when the fragment is no longer added; only the
                // view updates are skipped then.
                if (isAdded) {
                    setTotal()
                    // An empty result hides the list and the total and shows the no-result text; a
                    // non-empty one does the reverse.
                    if (Common.arr_cart.size > 0) {
                        ll_login.visibility=View.GONE
                        tv_noresultfound.visibility = View.GONE
                        listview_cart.setVisibility(View.VISIBLE)
                        ll_total.visibility=View.VISIBLE
                        myListAdapter.notifyDataSetChanged()
                    } else {
                        ll_login.visibility=View.GONE
                        listview_cart.setVisibility(View.GONE)
                        ll_total.visibility=View.GONE
                        tv_noresultfound.visibility = View.VISIBLE
                    }
                }
                // The dialog is dismissed on every response, whatever its status, and in onFailure
                // as well.
                dialog.dismiss()
            }

            override fun onFailure(call: Call<CartObj>, t: Throwable) {
                Log.e("Home page list failure", t.toString());
                dialog.dismiss()
            }
        })
    }

    fun setTotal() {
        var amt = 0.0
        for (i in 0 until Common.arr_cart.size) {
            // An orderedBookType of "1" uses INRPrice and any other value uses INReBookPrice; a
            // value that isn't a number throws NumberFormatException.
            var price: Double= if (Common.arr_cart[i].orderedBookType=="1") java.lang.Double.parseDouble(Common.arr_cart.get(i).INRPrice.toString()) else java.lang.Double.parseDouble(Common.arr_cart.get(i).INReBookPrice.toString());
            // For example, a price of 150 with quantity 2 plus 99.5 with quantity 1 gives 300 +
            // 99.5 = 399.5.
            amt += price*java.lang.Double.parseDouble(Common.arr_cart.get(i).quantity.toString())

        }
        // 399.5 is formatted as "₹ 399.50" and keeps its decimals, while 300 becomes "₹ 300.00"
        // and then "₹ 300".
        var rupeesString = String.format("₹ %.2f", amt)
        // whole amounts are shown without decimals
        if (rupeesString.contains(".00")) rupeesString = rupeesString.replace(".00", "")
        // The label is set on every call, so an empty cart shows a total of "₹ 0".
        tv_total.text = "Continue to pay  " + rupeesString
        (activity as MainActivity).setCount(Common.arr_cart.size)
    }
}
