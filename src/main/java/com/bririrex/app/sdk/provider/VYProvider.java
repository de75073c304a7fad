/*
 * Exposes one app SQLite database to content resolvers by routing each content URI to a table: a
 * static UriMatcher turns the path into an int code, and each operation switches on that code.
 * Collection paths such as "track" name a table, and item paths such as "track/xyz" add an _id
 * filter. query accepts both kinds through buildExpandedSelection. update and delete accept only
 * collection paths through buildSimpleSelection, and insert accepts only collection paths. Writes
 * call notifyChange on the URI they were given, and applyBatch wraps a list of operations in one
 * database transaction, so either all of them commit or none do.
 */
package com.bririrex.app.sdk.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.bririrex.app.sdk.bz.albummgr.db.VAlbumDao;
import com.bririrex.app.sdk.bz.albummgr.db.VImageDao;
import com.bririrex.app.sdk.bz.albummgr.db.VVideoDao;
import com.bririrex.app.sdk.bz.bootscreenmgr.db.AppBootScreenDao;
import com.bririrex.app.sdk.bz.confmgr.db.VConfigDao;
import com.bririrex.app.sdk.bz.devmgr.db.DeviceDao;
import com.bririrex.app.sdk.bz.factest.db.UuidDao;
import com.bririrex.app.sdk.bz.feedback.db.FeedBackDao;
import com.bririrex.app.sdk.bz.feedback.db.FeedBackMsgDao;
import com.bririrex.app.sdk.bz.paiyouq.dao.LocResFragDao;
import com.bririrex.app.sdk.bz.paiyouq.dao.LocTrackDao;
import com.bririrex.app.sdk.bz.paiyouq.dao.TrackPointDao;
import com.bririrex.app.sdk.bz.push.db.InteractMsgDao;
import com.bririrex.app.sdk.bz.push.db.VPushMsgDao;
import com.bririrex.app.sdk.bz.statistic.db.StatisticCountDao;
import com.bririrex.app.sdk.bz.statistic.db.StatisticStatusDao;
import com.bririrex.app.sdk.bz.update.db.UpdateDao;
import com.bririrex.app.sdk.bz.usermgr.model.db.UserDao;
import com.bririrex.app.sdk.bz.vod.db.BoughtRatePlanDao;
import com.bririrex.app.sdk.bz.vod.db.DevUserAuthorityModelDao;
import com.bririrex.app.sdk.bz.vod.db.LocalSaveUserOptBeanDao;

import java.util.ArrayList;

/**
 * Each public method opens the database from mOpenHelper when it is called, so onCreate must have
 * run first; the Android framework calls it before any resolver call reaches the provider.
 */
public class VYProvider extends ContentProvider
{
    /**
     * This initializer runs before the int codes below it in text order, but they are compile-time
     * constants inlined by javac, so it sees their real values; if they stopped being constant
     * expressions, each would read as 0 at this point.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();
    /**
     * Set once in onCreate and shared by every query, insert, update, delete and batch; nothing
     * here closes it.
     */
    private VYDatabase              mOpenHelper;
    
    /** VVideo **/
    private static final int        VVIDEO                = 0x201;
    /**
     * In every pair, the first code stands for a whole table and the _ID code for one row of it.
     * The values only need to be distinct from each other, because they are just match results
     * compared in the switches below.
     */
    private static final int        VVIDEO_ID             = 0x202;
    /** VAlbum **/
    private static final int        VALBUM                = 0x101;
    /**
     * The album path and table are both "valbum", and insert builds its returned URI from
     * VAlbumDao.CONTENT_URI.
     */
    private static final int        VALBUM_ID             = 0x102;
    /** Vimage **/
    private static final int        VIMAGE                = 0x301;
    /**
     * The image path and table are both "vimage".
     */
    private static final int        VIMAGE_ID             = 0x302;
    /** VConfig **/
    private static final int        CONFIG                = 0x501;
    /**
     * The path is "vconfig" and the table is "vconfig".
     */
    private static final int        CONFIG_ID             = 0x502;
    /** VDevice **/
    private static final int        DEVICE                = 0x01;
    /**
     * The path is "device" but the table is "vdev", so a URI built by hand must use the path and
     * SQL must use the table name.
     */
    private static final int        DEVICE_ID             = 0x02;
    /** Track **/
    private static final int        TRACK                 = 0x801;
    /**
     * The table is "track", and insert returns a URI based on LocTrackDao.CONTENT_URI.
     */
    private static final int        TRACK_ID              = 0x802;
    /** TrackPoint **/
    private static final int        TRACKPOINT            = 0xE01;
    /**
     * The table is "trackpoint", and insert returns a URI based on TrackPointDao.CONTENT_URI.
     */
    private static final int        TRACKPOINT_ID         = 0xE02;
    /** VUUID **/
    private static final int        UUID                  = 0x701;
    /**
     * The path is "devuuid" but the table is "uuid", and insert returns a URI based on
     * UuidDao.CONTENT_URI.
     */
    private static final int        UUID_ID               = 0x702;
    /** Interact **/
    private static final int        INTERACT              = 0xA01;
    /**
     * The table is "interact", and insert returns a URI based on InteractMsgDao.CONTENT_URI.
     */
    private static final int        INTERACT_ID           = 0xA02;
    /** Push **/
    private static final int        PUSH                  = 0xB01;
    /**
     * The table is "push", and insert returns a URI based on VPushMsgDao.CONTENT_URI.
     */
    private static final int        PUSH_ID               = 0xB02;
    /** story **/
    private static final int        STORY               = 0x901;
    /**
     * The path and table are "story", but insert returns a URI based on LocResFragDao.CONTENT_URI.
     */
    private static final int        STORY_ID          = 0x902;
    /** Update **/
    private static final int        UPDATE                = 0x401;
    /**
     * The path is "vupdateinfo" but the table is "vupdate".
     */
    private static final int        UPDATE_ID             = 0x402;
    /** FeedBack **/
    private static final int        FEEDBACK              = 0xC01;
    /**
     * The path and table are "feedback"; its messages use the separate "feedbackmsg" codes below.
     */
    private static final int        FEEDBACK_ID           = 0xC02;
    /** FeedBackMsg **/
    private static final int        FEEDBACKMSG           = 0xD01;
    private static final int        FEEDBACKMSG_ID        = 0xD02;
    /** User **/
    private static final int 		USER 				= 0x601;
    /**
     * The path and table are "user", and insert returns a URI based on UserDao.CONTENT_URI.
     */
    private static final int 		USER_ID 			= 0x602;
    /** BoughtRatePlan **/
    private static final int        BOUGHTRATEPLAN                = 0xF01;
    /**
     * The path is mixed-case "BoughtRatePlan", while the table is lower-case "boughtrateplan".
     */
    private static final int        BOUGHTRATEPLAN_ID             = 0xF02;
    
    //启动图
    private static final int AppBootScreen_ = 0x1001;
    /**
     * These codes use a different naming style from the ones above, but they are handled the same
     * way in every switch.
     */
    private static final int AppBootScreen_id = 0x1002;

    private static final int LocalSaveUserOptBean_ = 0x1101;
    /**
     * The path is "LocalSaveUserOptBean" and the table is "localsaveuseroptbean".
     */
    private static final int LocalSaveUserOptBean_id = 0x1102;

    private static final int DevUserAuthorityModel_ = 0x1201;
    /**
     * The path is "DevUserAuthorityModel" and the table is "devuserauthoritymodel".
     */
    private static final int DevUserAuthorityModel_id = 0x1202;

    private static final int STATISTIC_I_ = 0x1301;
    /**
     * STATISTIC_I codes map to the "statisticcount" path and table.
     */
    private static final int STATISTIC_I_id = 0x1302;
    private static final int STATISTIC_II_ = 0x1401;
    /**
     * STATISTIC_II codes map to the "statisticstatus" path and table.
     */
    private static final int STATISTIC_II_id = 0x1402;

    private static UriMatcher buildUriMatcher(){
        // NO_MATCH as the root code means the bare authority URI with no path also matches
        // nothing, so it reaches each switch's default branch.
        final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Every path is registered under this single authority string, so a URI whose authority
        // differs in any character does not match, even if its path does.
        final String authority = "com.volvo.apps.camera.c05";
        // Vvideo
        uriMatcher.addURI(authority, "vvideo", VVIDEO);
        // "*" matches exactly one path segment of any text, not just digits. For example,
        // "vvideo/abc" matches VVIDEO_ID, and "abc" later becomes the _id value.
        uriMatcher.addURI(authority, "vvideo/*", VVIDEO_ID);
        // Valbum
        uriMatcher.addURI(authority, "valbum", VALBUM);
        uriMatcher.addURI(authority, "valbum/*", VALBUM_ID);
        // Vimage
        uriMatcher.addURI(authority, "vimage", VIMAGE);
        uriMatcher.addURI(authority, "vimage/*", VIMAGE_ID);
        // VConfig
        uriMatcher.addURI(authority, "vconfig", CONFIG);
        uriMatcher.addURI(authority, "vconfig/*", CONFIG_ID);
        // VDevice
        uriMatcher.addURI(authority, "device", DEVICE);
        // Clients address devices as "device", not "vdev"; the table name is only used inside the
        // switches.
        uriMatcher.addURI(authority, "device/*", DEVICE_ID);
        // Track
        uriMatcher.addURI(authority, "track", TRACK);
        uriMatcher.addURI(authority, "track/*", TRACK_ID);
        // TrackPoint
        uriMatcher.addURI(authority, "trackpoint", TRACKPOINT);
        uriMatcher.addURI(authority, "trackpoint/*", TRACKPOINT_ID);
        // VUUID
        uriMatcher.addURI(authority, "devuuid", UUID);
        // The path here is "devuuid", which differs from both the constant name and the "uuid"
        // table name.
        uriMatcher.addURI(authority, "devuuid/*", UUID_ID);
        // Interact
        uriMatcher.addURI(authority, "interact", INTERACT);
        uriMatcher.addURI(authority, "interact/*", INTERACT_ID);
        // Push
        uriMatcher.addURI(authority, "push", PUSH);
        uriMatcher.addURI(authority, "push/*", PUSH_ID);
        // story
        uriMatcher.addURI(authority, "story", STORY);
        uriMatcher.addURI(authority, "story/*", STORY_ID);
        // update
        uriMatcher.addURI(authority, "vupdateinfo", UPDATE);
        // The path is "vupdateinfo", while the table used in the switches is "vupdate".
        uriMatcher.addURI(authority, "vupdateinfo/*", UPDATE_ID);
        // FeedBack
        uriMatcher.addURI(authority, "feedback", FEEDBACK);
        uriMatcher.addURI(authority, "feedback/*", FEEDBACK_ID);
        // FeedBackMsg
        uriMatcher.addURI(authority, "feedbackmsg", FEEDBACKMSG);
        uriMatcher.addURI(authority, "feedbackmsg/*", FEEDBACKMSG_ID);
        // User
        uriMatcher.addURI(authority, "user", USER);
		// The item pattern uses the same "*" rule, so "user/42" yields USER_ID with segment "42".
		uriMatcher.addURI(authority, "user/*",USER_ID);
        // BoughtRatePlan
        uriMatcher.addURI(authority, "BoughtRatePlan", BOUGHTRATEPLAN);
        // UriMatcher compares path segments with exact string equality, so "boughtrateplan" in
        // lower case would not match; callers must keep this casing.
        uriMatcher.addURI(authority, "BoughtRatePlan/*",BOUGHTRATEPLAN_ID);
        
      //启动图
        uriMatcher.addURI(authority,"appbootscreen", AppBootScreen_);

        uriMatcher.addURI(authority,"appbootscreen/*", AppBootScreen_id);

        uriMatcher.addURI(authority,"LocalSaveUserOptBean", LocalSaveUserOptBean_);

        uriMatcher.addURI(authority,"LocalSaveUserOptBean/*", LocalSaveUserOptBean_id);
        
        uriMatcher.addURI(authority,"DevUserAuthorityModel", DevUserAuthorityModel_);
        
        uriMatcher.addURI(authority,"DevUserAuthorityModel/*", DevUserAuthorityModel_id);
        
        // The path matches the table name "statisticcount" exactly.
        uriMatcher.addURI(authority,"statisticcount", STATISTIC_I_);
        
        uriMatcher.addURI(authority,"statisticcount/*", STATISTIC_I_id);
        
        // The path matches the table name "statisticstatus" exactly.
        uriMatcher.addURI(authority,"statisticstatus", STATISTIC_II_);
        
        uriMatcher.addURI(authority,"statisticstatus/*", STATISTIC_II_id);

        // The same matcher instance is shared by every provider instance and thread; it is only
        // read after this point.
        return uriMatcher;
    }

    /**
     * Maps only collection codes to a bare table with no filter. The caller's selection is added
     * afterwards by update and delete. Any item URI falls to the default branch and throws, so a
     * single row can only be changed or removed by passing a selection such as "_id=?" on the
     * collection URI.
     */
    private SelectionBuilder buildSimpleSelection(Uri uri){
        final SelectionBuilder builder = new SelectionBuilder();
        // The match is computed here rather than passed in, unlike buildExpandedSelection, because
        // update and delete do not need the code for anything else.
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case DEVICE:{
                // The same "device" to "vdev" renaming as in the other switches; all four switches
                // must stay in step when a table is added.
                return builder.table("vdev");
            }
            case VALBUM:{
                return builder.table("valbum");
            }
            case VVIDEO:{
                return builder.table("vvideo");
            }
            case VIMAGE:{
                return builder.table("vimage");
            }
            case CONFIG:{
                return builder.table("vconfig");
            }
            case UUID:{
                return builder.table("uuid");
            }
            case TRACK:{
                return builder.table("track");
            }
            case TRACKPOINT:{
                return builder.table("trackpoint");
            }
            case INTERACT: {
                return builder.table("interact");
            }
            case PUSH: {
                return builder.table("push");
            }
            case STORY: {
                return builder.table("story");
            }
            case UPDATE: {
                // "vupdateinfo" URIs are stored in the "vupdate" table.
                return builder.table("vupdate");
            }
            case FEEDBACK:{
                return builder.table("feedback");
            }
            case FEEDBACKMSG:{
                return builder.table("feedbackmsg");
            }
            case USER:{
            	return builder.table("user");
            }
            case BOUGHTRATEPLAN:{
                return builder.table("boughtrateplan");
            }
            case AppBootScreen_: {
                return builder.table("appbootscreen");
            }
            case LocalSaveUserOptBean_: {
                return builder.table("localsaveuseroptbean");
            }
            case DevUserAuthorityModel_: {
                return builder.table("devuserauthoritymodel");
            }
            case STATISTIC_I_: {
                return builder.table("statisticcount");
            }
            case STATISTIC_II_: {
                return builder.table("statisticstatus");
            }
            // Reached for NO_MATCH and for every _ID code. For example, an update on "track/5"
            // matches TRACK_ID, lands here and throws with that code and the URI in the message.
            default: {
                throw new UnsupportedOperationException("Unknown uri for " + match + ": " + uri);
            }
        }
    }

    /**
     * Handles both collection and item codes for query. For an item code, the second path segment
     * becomes an "_id=?" clause with the segment as its argument, so the id is bound rather than
     * pasted into SQL. The caller's selection is then added by query after this filter.
     */
    private SelectionBuilder buildExpandedSelection(Uri uri, int match){
        final SelectionBuilder builder = new SelectionBuilder();
        switch (match) {
            // Collection cases return the bare table, the same as buildSimpleSelection.
            case DEVICE:{
                return builder.table("vdev");
            }
            case DEVICE_ID: {
                final String _id = uri.getPathSegments().get(1);
                // The id is passed as a string argument, so SQLite compares it using the _id
                // column's affinity.
                return builder.table("vdev")
                           .where("_id=?", _id);
            }
            case VALBUM: {
                return builder.table("valbum");
            }
            case VALBUM_ID: {
                // The same two-segment extraction is repeated in every _ID case below; only the
                // table name changes.
                final String _id = uri.getPathSegments().get(1);
                return builder.table("valbum")
                        .where("_id=?",_id);
            }
            case VVIDEO: {
                return builder.table("vvideo");
            }
            case VVIDEO_ID: {
                final String _id = uri.getPathSegments().get(1);
                return builder.table("vvideo")
                        .where("_id=?", _id);
            }
            case VIMAGE: {
                return builder.table("vimage");
            }
            case VIMAGE_ID: {
                final String _id = uri.getPathSegments().get(1);
                return builder.table("vimage")
                        .where("_id=?", _id);
            }
            case CONFIG: {
                return builder.table("vconfig");
            }
            case CONFIG_ID: {
                final String _id = uri.getPathSegments().get(1);
                return builder.table("vconfig")
                        .where("_id=?", _id);
            }

            // Uses the table "uuid" for the "devuuid" path.
            case UUID: {
                return builder.table("uuid");
            }
            case UUID_ID: {
                final String _id = uri.getPathSegments().get(1);
                return builder.table("uuid")
                        .where("_id=?", _id);
            }
            case TRACK: {
                return builder.table("track");
            }
            case TRACK_ID: {
                final String _id = uri.getPathSegments().get(1);
                return builder.table("track")
                        .where("_id=?", _id);
            }
            case TRACKPOINT: {
                return builder.table("trackpoint");
            }
            // A track point row is read by its own _id; nothing here filters by the track it
            // belongs to.
            case TRACKPOINT_ID: {
                final String _id = uri.getPathSegments().get(1);
                return builder.table("trackpoint")
                        .where("_id=?", _id);
            }

            case INTERACT: {
                return builder.table("interact");
            }
            case INTERACT_ID: {
                final String _id = uri.getPathSegments().get(1);
                return builder.table("interact")
                        .where("_id=?", _id);
            }
            case PUSH: {
                return builder.table("push");
            }
            case PUSH_ID: {
                final String _id = uri.getPathSegments().get(1);
                return builder.table("push")
                        .where("_id=?", _id);
            }
            case STORY: {
                return builder.table("story");
            }
            case STORY_ID: {
                // "story/xyz" is read from the "story" table with _id "xyz".
                final String _id = uri.getPathSegments().get(1);
                return builder.table("story")
                        .where("_id=?", _id);
            }
            case UPDATE: {
                return builder.table("vupdate");
            }
            case UPDATE_ID: {
                final String _id = uri.getPathSegments().get(1);
                return builder.table("vupdate")
                        .where("_id=?", _id);
            }
            case FEEDBACK: {
                return builder.table("feedback");
            }
            case FEEDBACK_ID: {
                final String _id = uri.getPathSegments().get(1);
                return builder.table("feedback")
                        .where("_id=?", _id);
            }
            case FEEDBACKMSG: {
                return builder.table("feedbackmsg");
            }
            case FEEDBACKMSG_ID: {
                final String _id = uri.getPathSegments().get(1);
                return builder.table("feedbackmsg")
                        .where("_id=?", _id);
            }
            case USER:{
            	return builder.table("user");
            }
            // The user item case follows the same pattern, selecting by _id from "user".
            case USER_ID:{
            	final String _id = uri.getPathSegments().get(1);
            	return builder.table("user")
            			.where("_id=?",_id);
            }
            case BOUGHTRATEPLAN: {
                return builder.table("boughtrateplan");
            }
            case BOUGHTRATEPLAN_ID: {
                final String _id = uri.getPathSegments().get(1);
                return builder.table("boughtrateplan")
                        .where("_id=?", _id);
            }
            case AppBootScreen_: {
                return builder.table("appbootscreen");
            }
            case AppBootScreen_id: {
                final String _id = uri.getPathSegments().get(1);
                return builder.table("appbootscreen")
                        .where("_id=?", _id);
            }
            case LocalSaveUserOptBean_: {
                return builder.table("localsaveuseroptbean");
            }
            case LocalSaveUserOptBean_id: {
                final String _id = uri.getPathSegments().get(1);
                return builder.table("localsaveuseroptbean")
                        .where("_id=?", _id);
            }
            case DevUserAuthorityModel_: {
                return builder.table("devuserauthoritymodel");
            }
            case DevUserAuthorityModel_id: {
                final String _id = uri.getPathSegments().get(1);
                return builder.table("devuserauthoritymodel")
                        .where("_id=?", _id);
            }
            case STATISTIC_I_: {
                return builder.table("statisticcount");
            }
            case STATISTIC_I_id: {
                final String _id = uri.getPathSegments().get(1);
                return builder.table("statisticcount")
                        .where("_id=?", _id);
            }
            case STATISTIC_II_: {
                return builder.table("statisticstatus");
            }
            case STATISTIC_II_id: {
                final String _id = uri.getPathSegments().get(1);
                return builder.table("statisticstatus")
                        .where("_id=?", _id);
            }
            // Only NO_MATCH can reach here, since every registered code has a case above.
            default:{
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }

    /**
     * Runs all operations inside one database transaction. Each ContentProviderOperation.apply
     * calls back into this provider's insert, update or delete, which fetch the database from the
     * same mOpenHelper. It receives the results array so far, so an operation can refer back to an
     * earlier result by its index.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
                                                                          throws OperationApplicationException{
        // The writable database is needed even for a batch of reads, because a transaction is
        // started on it.
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Begun before the try, so endTransaction in finally always pairs with a transaction that
        // actually started.
        db.beginTransaction();
        try {
            final int numOperations = operations.size();
            // Results are filled in order. When operation i runs, slots 0 to i-1 hold earlier
            // results for back-references, and later slots are still null.
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            for (int i = 0; i < numOperations; i++) {
                // An OperationApplicationException or runtime exception from any operation leaves
                // this loop before setTransactionSuccessful, so endTransaction rolls back every
                // change in the batch.
                results[i] = operations.get(i).apply(this, results, i);
            }
            // This line is only reached after every operation returned; for an empty list it marks
            // an empty transaction successful and returns a zero-length array.
            db.setTransactionSuccessful();
            return results;
        } finally {
            // Commits if the transaction was marked successful and rolls back otherwise. It runs
            // even when an exception is propagating to the caller.
            db.endTransaction();
        }
    }

    /**
     * Deletes rows from the table a collection URI names, using only the caller's selection, and
     * returns the number of rows removed. A null selection is passed to the builder unchanged. An
     * item URI such as "push/3" throws from buildSimpleSelection instead of deleting that row.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs){
        // The base contract URI matches no table, so it returns 0 right away without touching the
        // database or notifying observers, rather than throwing as other unknown URIs do.
        if (VYDdpContract.BASE_CONTENT_URI.equals(uri)) {
            return 0;
        }
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // The table is resolved before any SQL runs, so an unsupported URI throws with nothing
        // deleted and nothing notified.
        final SelectionBuilder builder = buildSimpleSelection(uri);
        int retv = builder.where(selection, selectionArgs).delete(db);
        // Observers are notified of the URI that was passed in, even when retv is 0. Observers
        // registered for descendants of this URI are notified as well.
        getContext().getContentResolver().notifyChange(uri, null);
        return retv;
    }

    @Override
    public String getType(Uri uri){
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case USER:{
                return "vnd.android.cursor.dir/vnd.vy.app.user";
            }
            case USER_ID:{
                return "vnd.android.cursor.item/vnd.vy.app.user";
            }
            case DEVICE:{
                return "vnd.android.cursor.dir/vnd.vy.app.device";
            }
            // The device subtype is "device", taken from the path and not the "vdev" table.
            case DEVICE_ID:{
                return "vnd.android.cursor.item/vnd.vy.app.device";
            }
            case VALBUM:{
                return "vnd.android.cursor.dir/vnd.vy.app.valbum";
            }
            case VALBUM_ID:{
                return "vnd.android.cursor.item/vnd.vy.app.valbum";
            }
            
            case VVIDEO:{
                return "vnd.android.cursor.dir/vnd.vy.app.vvideo";
            }
            
            case VVIDEO_ID:{
                return "vnd.android.cursor.item/vnd.vy.app.vvideo";
            }
            
            case VIMAGE:{
                return "vnd.android.cursor.dir/vnd.vy.app.vimage";
            }
            
            case VIMAGE_ID:{
                return "vnd.android.cursor.item/vnd.vy.app.vimage";
            }
            
            case CONFIG:{
                return "vnd.android.cursor.dir/vnd.vy.app.vconfig";
            }
            
            case CONFIG_ID:{
                return "vnd.android.cursor.item/vnd.vy.app.vconfig";
            }
            
            case UUID:{
                return "vnd.android.cursor.dir/vnd.vy.app.devuuid";
            }
            
            // The subtype follows the "devuuid" path, not the "uuid" table.
            case UUID_ID:{
                return "vnd.android.cursor.item/vnd.vy.app.devuuid";
            }
            
            case TRACK:{
                return "vnd.android.cursor.dir/vnd.vy.app.track";
            }
            
            case TRACK_ID:{
                return "vnd.android.cursor.item/vnd.vy.app.track";
            }
            
            case TRACKPOINT:{
                return "vnd.android.cursor.dir/vnd.vy.app.trackpoint";
            }
            
            case TRACKPOINT_ID:{
                return "vnd.android.cursor.item/vnd.vy.app.trackpoint";
            }
            case INTERACT: {
                return "vnd.android.cursor.dir/vnd.vy.app.interact";
            }
            case INTERACT_ID: {
                return "vnd.android.cursor.item/vnd.vy.app.interact";
            }
            case PUSH: {
                return "vnd.android.cursor.dir/vnd.vy.app.push";
            }
            case PUSH_ID: {
                return "vnd.android.cursor.item/vnd.vy.app.push";
            }
            case STORY: {
                return "vnd.android.cursor.dir/vnd.vy.app.story";
            }
            case STORY_ID: {
                return "vnd.android.cursor.item/vnd.vy.app.story";
            }
            case UPDATE: {
                return "vnd.android.cursor.dir/vnd.vy.app.vupdateinfo";
            }
            // The subtype is "vupdateinfo", the path name, even though rows live in "vupdate".
            case UPDATE_ID: {
                return "vnd.android.cursor.item/vnd.vy.app.vupdateinfo";
            }
            case FEEDBACK: {
                return "vnd.android.cursor.dir/vnd.vy.app.feedback";
            }
            case FEEDBACK_ID: {
                return "vnd.android.cursor.item/vnd.vy.app.feedback";
            }
            case FEEDBACKMSG: {
                return "vnd.android.cursor.dir/vnd.vy.app.feedbackmsg";
            }
            case FEEDBACKMSG_ID: {
                return "vnd.android.cursor.item/vnd.vy.app.feedbackmsg";
            }
            case BOUGHTRATEPLAN:{
                return "vnd.android.cursor.dir/vnd.vy.app.BoughtRatePlan";
            }
            case BOUGHTRATEPLAN_ID:{
                return "vnd.android.cursor.item/vnd.vy.app.BoughtRatePlan";
            }
            case AppBootScreen_:{
                return "vnd.android.cursor.dir/vnd.vy.app.appbootscreen";
            }
            case AppBootScreen_id: {
                return "vnd.android.cursor.item/vnd.vy.app.appbootscreen";
            }
            case LocalSaveUserOptBean_:{
                return "vnd.android.cursor.dir/vnd.vy.app.LocalSaveUserOptBean";
            }
            case LocalSaveUserOptBean_id:{
                return "vnd.android.cursor.item/vnd.vy.app.LocalSaveUserOptBean";
            }
            case DevUserAuthorityModel_:{
                return "vnd.android.cursor.dir/vnd.vy.app.DevUserAuthorityModel";
            }
            case DevUserAuthorityModel_id:{
                return "vnd.android.cursor.item/vnd.vy.app.DevUserAuthorityModel";
            }
            case STATISTIC_I_:{
                return "vnd.android.cursor.dir/vnd.vy.app.statisticcount";
            }
            case STATISTIC_I_id:{
                return "vnd.android.cursor.item/vnd.vy.app.statisticcount";
            }
            case STATISTIC_II_:{
                return "vnd.android.cursor.dir/vnd.vy.app.statisticstatus";
            }
            case STATISTIC_II_id:{
                return "vnd.android.cursor.item/vnd.vy.app.statisticstatus";
            }
            // This method throws for unknown URIs instead of returning null.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
    }

    /**
     * Inserts into the table named by a collection URI, notifies observers of that URI, and
     * returns a row URI. The row URI is built from the matching Dao's CONTENT_URI plus the "_id"
     * value found in the values passed in. The row id from insertOrThrow is discarded, so the
     * returned URI only names the new row when the caller supplied "_id".
     */
    @Override
    public Uri insert(Uri uri, ContentValues values){
        // The database is opened before the URI is checked, so an unknown URI still opens it
        // before the default branch throws.
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case DEVICE:{
                // insertOrThrow raises SQLException on a constraint violation, such as a duplicate
                // _id, before notifyChange runs. Inside applyBatch, that exception rolls back the
                // whole batch.
                db.insertOrThrow("vdev", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                // For values holding "_id" = "abc", this returns DeviceDao.CONTENT_URI with "abc"
                // appended as one more path segment.
                return DeviceDao.CONTENT_URI.buildUpon()
                                      .appendPath(values.getAsString("_id"))
                                      .build();
            }
            case VALBUM:{
                db.insertOrThrow("valbum", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return VAlbumDao.CONTENT_URI.buildUpon()
                                         .appendPath(values.getAsString("_id"))
                                         .build();
            }
            case VVIDEO:{
                db.insertOrThrow("vvideo", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return VVideoDao.CONTENT_URI.buildUpon()
                                         .appendPath(values.getAsString("_id"))
                                         .build();
            }
            case VIMAGE:{
                db.insertOrThrow("vimage", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return VImageDao.CONTENT_URI.buildUpon()
                                          .appendPath(values.getAsString("_id"))
                                          .build();
            }
            case CONFIG:{
                db.insertOrThrow("vconfig", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return VConfigDao.CONTENT_URI.buildUpon()
                                        .appendPath(values.getAsString("_id"))
                                        .build();
            }
            case UUID:{
                db.insertOrThrow("uuid", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return UuidDao.CONTENT_URI.buildUpon()
                                      .appendPath(values.getAsString("_id"))
                                      .build();
            }
            case TRACK:{
                db.insertOrThrow("track", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return LocTrackDao.CONTENT_URI.buildUpon()
                                        .appendPath(values.getAsString("_id"))
                                        .build();
            }
            case TRACKPOINT:{
                db.insertOrThrow("trackpoint", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return TrackPointDao.CONTENT_URI.buildUpon()
                                          .appendPath(values.getAsString("_id"))
                                          .build();
            }
            case INTERACT: {
                db.insertOrThrow("interact", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return InteractMsgDao.CONTENT_URI.buildUpon()
                                          .appendPath(values.getAsString("_id"))
                                          .build();
            }
            case PUSH: {
                db.insertOrThrow("push", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return VPushMsgDao.CONTENT_URI.buildUpon()
                        .appendPath(values.getAsString("_id")).build();
            }
            case STORY: {
                db.insertOrThrow("story", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                // The story insert returns a URI based on LocResFragDao.CONTENT_URI, following the
                // same pattern.
                return LocResFragDao.CONTENT_URI.buildUpon()
                        .appendPath(values.getAsString("_id")).build();
            }
            case UPDATE: {
                db.insertOrThrow("vupdate", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return UpdateDao.CONTENT_URI.buildUpon()
                        .appendPath(values.getAsString("_id")).build();
            }
            case FEEDBACK: {
                db.insertOrThrow("feedback", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return FeedBackDao.CONTENT_URI.buildUpon()
                                    .appendPath(values.getAsString("_id"))
                                    .build();
            }
            case FEEDBACKMSG: {
                db.insertOrThrow("feedbackmsg", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return FeedBackMsgDao.CONTENT_URI.buildUpon()
                                      .appendPath(values.getAsString("_id"))
                                      .build();
            }
            case USER:{
            	db.insertOrThrow("user", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return UserDao.CONTENT_URI.buildUpon()
                        .appendPath(values.getAsString("_id"))
                        .build();            
            }
            case BOUGHTRATEPLAN:{
            	db.insertOrThrow("boughtrateplan", null, values);
            	getContext().getContentResolver().notifyChange(uri, null);
            	return BoughtRatePlanDao.CONTENT_URI.buildUpon()
                        .appendPath(values.getAsString("_id"))
                        .build();            
            }
            case AppBootScreen_:{
               // Boot screen rows follow the same insert, notify and build-URI sequence as the
               // cases above.
               db.insertOrThrow("appbootscreen", null, values);
               getContext().getContentResolver().notifyChange(uri, null);
               return AppBootScreenDao.CONTENT_URI.buildUpon()
                       .appendPath(values.getAsString("_id"))
                       .build();            
           }
            case LocalSaveUserOptBean_:{
               db.insertOrThrow("localsaveuseroptbean", null, values);
               getContext().getContentResolver().notifyChange(uri, null);
               return LocalSaveUserOptBeanDao.CONTENT_URI.buildUpon()
                       .appendPath(values.getAsString("_id"))
                       .build();            
           }
            case DevUserAuthorityModel_:{
               db.insertOrThrow("devuserauthoritymodel", null, values);
               getContext().getContentResolver().notifyChange(uri, null);
               return DevUserAuthorityModelDao.CONTENT_URI.buildUpon()
                       .appendPath(values.getAsString("_id"))
                       .build();            
           }
            case STATISTIC_I_:{
               // Inserts into "statisticcount", and the returned URI is based on
               // StatisticCountDao.CONTENT_URI.
               db.insertOrThrow("statisticcount", null, values);
               getContext().getContentResolver().notifyChange(uri, null);
               return StatisticCountDao.CONTENT_URI.buildUpon()
                       .appendPath(values.getAsString("_id"))
                       .build();            
           }
            case STATISTIC_II_:{
               // Inserts into "statisticstatus", and the returned URI is based on
               // StatisticStatusDao.CONTENT_URI.
               db.insertOrThrow("statisticstatus", null, values);
               getContext().getContentResolver().notifyChange(uri, null);
               return StatisticStatusDao.CONTENT_URI.buildUpon()
                       .appendPath(values.getAsString("_id"))
                       .build();            
           }
            // This branch handles item URIs such as "feedback/2" as well as unmatched ones, so
            // inserts must target the collection path.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Only builds the helper. Returning true tells the framework the provider loaded, after which
     * the other methods may use mOpenHelper.
     */
    @Override
    public boolean onCreate(){
        // The helper gets the provider's Context, which is available by the time onCreate runs.
        mOpenHelper = new VYDatabase(getContext());
        return true;
    }

    /**
     * Accepts both collection and item URIs. An item URI first gets its "_id=?" filter, and then
     * the caller's selection and arguments are added to the builder. The result comes from the
     * builder's query with the projection and sort order passed through, so a null projection or
     * sortOrder reaches the builder unchanged.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                                                                   String sortOrder){
        // Reads use getReadableDatabase, while every write path here uses getWritableDatabase.
        final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        final int match = sUriMatcher.match(uri);
        // The match is computed once here and handed to buildExpandedSelection, which throws for
        // unmatched URIs before any SQL runs.
        final SelectionBuilder builder = buildExpandedSelection(uri, match);
        // Unlike the write methods, this sends no change notification, and nothing here sets a
        // notification URI on the returned cursor.
        return builder.where(selection, selectionArgs).query(db, projection, sortOrder);
    }

    /**
     * Updates rows in the table a collection URI names, filtered only by the caller's selection,
     * and returns the count of changed rows. As with delete, an item URI throws, so one row is
     * updated by passing "_id=?" with its id on the collection URI.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs){
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Uses the simple form, so no _id clause comes from the URI. A null selection updates
        // every row in the table.
        final SelectionBuilder builder = buildSimpleSelection(uri);
        int retVal = builder.where(selection, selectionArgs).update(db, values);
        // Notification happens even when retVal is 0, for example when the selection matched no
        // rows.
        getContext().getContentResolver().notifyChange(uri, null);
        return retVal;
    }

}
