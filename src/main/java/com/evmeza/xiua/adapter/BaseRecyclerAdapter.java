/*
 * Joins RecyclerView.Adapter with the AdapterHelper contract, so subclasses must implement both.
 */
package com.evmeza.xiua.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.evmeza.xiua.util.AdapterHelper;

public abstract class BaseRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements AdapterHelper {
}
