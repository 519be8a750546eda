package com.mivalio.fragments;

import com.mivalio.modules.merchantCatalog.fragment.MerchantCatalogFragment;

/**
 * The products under one entry of the multi-level category flow: the arguments carry the
 * entry's catalogue id as "parent_id", with storefront_data, pickup_* and date_time. It lists and
 * sells them as a catalogue page does.
 */
public class NLevelWorkFlowFragment extends MerchantCatalogFragment {
}
