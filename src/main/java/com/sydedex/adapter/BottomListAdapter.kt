/*
 * Renders a list of strings as tappable rows and reports the tapped row's index to the OnItemClick
 * callback supplied at construction.
 */
package com.sydedex.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydedex.databinding.AdapterBottomListBinding
import java.util.ArrayList

class BottomListAdapter(
    var arrList: ArrayList<String>,
    var onItemClick: OnItemClick
) : RecyclerView.Adapter<BottomListAdapter.ViewHolder>() {


    class ViewHolder(var binding: AdapterBottomListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterBottomListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return arrList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        binding.tvItem.text = arrList[position]
        // The position is captured at bind time, so the callback gets the index the row had when
        // bound; the caller looks up the string in its own list.
        binding.tvItem.setOnClickListener {
            onItemClick.onCLick(position)
        }
    }


    interface OnItemClick {
        fun onCLick(position: Int)
    }
}
