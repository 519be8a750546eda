/*
 * Declares inserting one Tags record and reading back every stored one.
 */
package com.sydedex.database.dao;

import com.sydedex.database.entity.Tags;

import java.util.List;

public interface TagDao {

    public void insert(Tags tags);

    public List<Tags> getAllTags();
}
