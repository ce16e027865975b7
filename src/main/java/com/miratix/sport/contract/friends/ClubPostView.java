/*
 * Post display contract extending Cancelable, whose single call carries every post field, counts
 * included, as strings.
 */
package com.miratix.sport.contract.friends;

import com.miratix.sport.mvp.Cancelable;

public interface ClubPostView extends Cancelable {
    void showPostDetails(String postName, String postId, String postDate, String postContent, String authorName, String likeCount, String commentCount);
}
