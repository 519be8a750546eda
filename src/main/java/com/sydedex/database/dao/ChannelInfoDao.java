/*
 * Declares data access for ChannelInfo records: delete by id or by entity, read all or one by id,
 * and update a whole entity or only its visibility value.
 */
package com.sydedex.database.dao;

import com.sydedex.database.entity.ChannelInfo;

import java.util.List;

public interface ChannelInfoDao {
    public void deleteChannelInfo(int id);

    public void deleteChannels(ChannelInfo... channelInfo);

    public List<ChannelInfo> getChannelInfo();

    public ChannelInfo getChannelInfo(int id);

    public void updateChannel(ChannelInfo channelInfo);

    public void updateChannelInfo(long visibility, int id);

    /**
     * An int argument selects the single-record overload above, while a long argument selects this
     * list-returning form.
     */
    public List<ChannelInfo> getChannelInfo(long id);
}
