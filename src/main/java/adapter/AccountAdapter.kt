/*
 * Shows one plain TextView row per account, built in code with no layout file. setAccounts
 * replaces the whole list and redraws every row. onBindViewHolder writes the account's phone
 * number into the row and sets a click handler that passes that row's Account to the listener
 * given to the constructor. The list starts empty, so no rows appear until setAccounts is called.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.twmid.provider.bean.Account

/**
 * One row per stored account, showing its phone number; tapping a row reports its account.
 */
class AccountAdapter(private val clickListener: AccountClickListener) :
    RecyclerView.Adapter<AccountAdapter.AccountViewHolder>() {

    interface AccountClickListener {
        fun onAccountClick(account: Account)
    }

    class AccountViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private var accounts: List<Account> = emptyList()

    /** A null list empties the chooser. */
    fun setAccounts(accounts: List<Account>?) {
        this.accounts = accounts ?: emptyList()
        /**
         * The list is replaced as a whole and not diffed, so every visible row is bound again.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val textView = TextView(parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Converts 16 dp to pixels and truncates: at density 2.0 this gives 32 px of padding on
        // each side.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
        return AccountViewHolder(textView)
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val account = accounts[position]
        holder.textView.text = account.phoneNumber
        holder.textView.setOnClickListener { clickListener.onAccountClick(account) }
    }

    override fun getItemCount(): Int = accounts.size
}
