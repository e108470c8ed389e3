package com.zalriren.app.todayNews.entity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The channel list answer: {"code":0,"ver":1690857653000,"data":[ChannelBean...]}. After
 * parsing, transformMultiChannel groups the sources into the channels the pages show. ver 0 means
 * no channel list has been loaded yet.
 */
public class InfoStreamChannelResponse {
    private static final String TAG = "InfoStreamChannelResponse";

    @SerializedName("code")
    private int code;
    @SerializedName("ver")
    private long ver;
    @SerializedName("data")
    private List<ChannelBean> data;

    /**
     * Built from data by transformMultiChannel; not part of the stored JSON.
     */
    private transient List<MultiChannel> multiChannels;

    public long getVer() {
        return ver;
    }

    /**
     * The sources as the server listed them; null before a list was loaded.
     */
    public List<ChannelBean> getDataResp() {
        return data;
    }

    /**
     * Groups the sources into channels: the sources with the same position id and channel id,
     * in the order listed, form one MultiChannel, which takes its channel-level settings from
     * its first source.
     */
    public void transformMultiChannel(Context context) {
        List<MultiChannel> channels = new ArrayList<>();
        if (data != null) {
            for (ChannelBean bean : data) {
                if (bean == null) {
                    continue;
                }
                MultiChannel channel = findChannel(channels, bean.getPositionId(), bean.getId());
                if (channel == null) {
                    channels.add(bean.newMultiChannel());
                } else {
                    channel.addChannel(bean);
                }
            }
        }
        multiChannels = channels;
        DebugLogUtil.d(TAG, "transformMultiChannel code:" + code + ", ver:" + ver + ", sources:"
                + (data == null ? 0 : data.size()) + ", channels:" + channels.size());
    }

    private static MultiChannel findChannel(List<MultiChannel> channels, String positionId, String id) {
        for (MultiChannel channel : channels) {
            if (TextUtils.equals(channel.getPositionId(), positionId) && TextUtils.equals(channel.getId(), id)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * All channels of all positions, in list order; empty before transformMultiChannel.
     */
    public List<MultiChannel> getAllChannels() {
        return multiChannels == null ? new ArrayList<MultiChannel>() : new ArrayList<>(multiChannels);
    }

    /**
     * The channels of one position id in tab order (sort ascending), as a new list the caller
     * may change.
     */
    public List<MultiChannel> getChannelsByPosId(String posId) {
        List<MultiChannel> result = new ArrayList<>();
        if (multiChannels != null && posId != null) {
            for (MultiChannel channel : multiChannels) {
                if (posId.equals(channel.getPositionId())) {
                    result.add(channel);
                }
            }
        }
        Collections.sort(result, new Comparator<MultiChannel>() {
            @Override
            public int compare(MultiChannel o1, MultiChannel o2) {
                return o1.getSort() - o2.getSort();
            }
        });
        return result;
    }

    @Override
    public String toString() {
        return "InfoStreamChannelResponse{code=" + code + ", ver=" + ver + ", data=" + data
                + ", multiChannels=" + multiChannels + '}';
    }
}
