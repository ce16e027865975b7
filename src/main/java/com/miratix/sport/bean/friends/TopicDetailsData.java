/*
 * Bundles one topic page: its header, its typed list rows and its share payload.
 */
package com.miratix.sport.bean.friends;

import com.miratix.sport.bean.share.ShareData;

import java.util.List;

public class TopicDetailsData {

    public TopicDetails topicDetails;
    public List<TopicDetailsMultipleItem> multipleItemList;
    public ShareData shareData;
}
