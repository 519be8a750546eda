/*
 * Supplies a fixed set of celebration cards for display: each call assembles GetCelebrate objects
 * from hardcoded strings and hands back the list.
 */
package com.mivalio.modules.celebrations.model;

import java.util.ArrayList;

public class StaticLists {
    /**
     * Builds a new list on every call, so callers may modify it without affecting later calls.
     */
    public static ArrayList<GetCelebrate> getGetCelebrates(){
        ArrayList<GetCelebrate> list=new ArrayList<>();
        list.add(new GetCelebrate(
                "Brightday Events","https://images.example/celebrations/party-500x500.jpg"
        ,"One stop shop for all your virtual celebrations"));

        list.add(new GetCelebrate(
                "Hampers","https://images.example/celebrations/hampers-640x427.jpg"
                ,"Exclusive bundles of delight"));
        return list;

    }
}
