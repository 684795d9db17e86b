/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.symevia.mazahinganghat1.FarmersCorner.DiscussionForum;

public class FarmerReplyAdapter {
}
