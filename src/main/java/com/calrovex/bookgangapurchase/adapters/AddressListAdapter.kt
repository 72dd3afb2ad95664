package com.calrovex.bookgangapurchase.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.ActivityAddNewAddress
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.ProfileAddresses.DtAddressItem
import java.util.ArrayList

/**
 * One list row per saved address; the edit icon opens the address for editing. When src names an
 * order summary entry point, tapping a row picks that address as the delivery or billing address
 * (through the Common fields ActivityOrderSummery reads in onResume) and closes the list.
 */
class AddressListAdapter(
    private val context: Activity,
    private val addresslist: ArrayList<DtAddressItem>,
    private val src: String?
) : BaseAdapter() {

    override fun getItem(pos: Int): Any {
        return addresslist[pos]
    }

    override fun getCount(): Int {
        return addresslist.size
    }

    override fun getItemId(pos: Int): Long {
        return pos.toLong()
    }

    override fun getView(pos: Int, convertView: View?, parent: ViewGroup?): View {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.adapter_saved_address_item, null
        )
        val holder = ViewHolder(view)
        view.tag = holder

        val data = addresslist[pos]
        holder.tv_name!!.text = data.name
        holder.tv_addressline1!!.text = data.addressLine1
        holder.tv_addressline2!!.text = data.addressLine2
        holder.tv_state_country_pinzip!!.text =
            data.cityName + ", " + data.stateName + ", " + data.countryName + " - " + data.PINZIPCode
        holder.tv_mobileno!!.text = data.mobileNumber
        // The mobile line, label included, is hidden when the address has no mobile number.
        if (data.mobileNumber.isNullOrEmpty()) {
            holder.ll_mobile!!.visibility = View.GONE
        }

        holder.iv_edit_address!!.setOnClickListener {
            val intent = Intent(context, ActivityAddNewAddress::class.java)
            intent.putExtra("addressesObj", data)
            context.startActivity(intent)
        }

        view.setOnClickListener {
            // Same text as ActivityOrderSummery builds for its default address:
            // "name mobile line1, line2, city, state, country - pin".
            val address = data.name + " " + data.mobileNumber + " " + data.addressLine1 + ", " +
                    data.addressLine2 + ", " + data.cityName + ", " + data.stateName + ", " +
                    data.countryName + " - " + data.PINZIPCode
            when (src) {
                "ActivityOrderSummeryDeliveryEdit", "ActivityOrderSummeryDeliveryAdd" -> {
                    Common.userDeliveryAddress = address
                    Common.userDeliveryAddressId = data.profileXDeliveryAddressId
                    Common.editDeliveryFlag = "true"
                    context.finish()
                }
                "ActivityOrderSummeryBillingEdit", "ActivityOrderSummeryBillingAdd" -> {
                    Common.userBillingAddress = address
                    Common.userBillingAddressId = data.profileXDeliveryAddressId
                    Common.editBillingFlag = "true"
                    context.finish()
                }
                // Opened from the account menu: the list is only for viewing and editing.
            }
        }
        return view
    }

    private class ViewHolder(row: View?) {
        var tv_name: TextView? = null
        var tv_addressline1: TextView? = null
        var tv_addressline2: TextView? = null
        var tv_state_country_pinzip: TextView? = null
        var tv_mobileno: TextView? = null
        var ll_mobile: LinearLayout? = null
        var iv_edit_address: ImageView? = null

        init {
            tv_name = row?.findViewById(R.id.tv_name)
            tv_addressline1 = row?.findViewById(R.id.tv_addressline1)
            tv_addressline2 = row?.findViewById(R.id.tv_addressline2)
            tv_state_country_pinzip = row?.findViewById(R.id.tv_state_country_pinzip)
            tv_mobileno = row?.findViewById(R.id.tv_mobileno)
            ll_mobile = row?.findViewById(R.id.ll_mobile)
            iv_edit_address = row?.findViewById(R.id.iv_edit_address)
        }
    }
}
