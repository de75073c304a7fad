/*
 * Exercises the app's content provider through a ContentResolver on its device, user and
 * bought-rate-plan tables: an insert, query, update and delete round trip with MIME types, the
 * URIs it refuses, and a batch that must apply all or nothing. row() builds values with an _id and
 * one column, and count() queries a whole table. The counts assume every test starts from empty
 * tables.
 */
package com.bririrex.app.sdk.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.bririrex.app.sdk.bz.devmgr.db.DeviceDao;
import com.bririrex.app.sdk.bz.usermgr.model.db.UserDao;
import com.bririrex.app.sdk.bz.vod.db.BoughtRatePlanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VYProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues row(String id, String column, String value) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put(column, value);
        return values;
    }

    /**
     * The cursor is closed by try-with-resources; the query is expected to return a cursor, not
     * null.
     */
    private int count(Uri uri) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void insertQueryUpdateDeleteAndType() {
        // Insert returns the table URI with the row's string _id appended, so row "d1" yields
        // ".../device/d1".
        assertEquals(Uri.parse("content://com.volvo.apps.camera.c05/device/d1"),
                resolver.insert(DeviceDao.CONTENT_URI, row("d1", "ssid", "cam-1")));
        resolver.insert(DeviceDao.CONTENT_URI, row("d2", "ssid", "cam-2"));
        // The user row goes to its own table, so the device count stays at 2.
        resolver.insert(UserDao.CONTENT_URI, row("u1", "nickname", "Li"));
        assertEquals(2, count(DeviceDao.CONTENT_URI));

        // Appending "d2" selects that one row; with the projection limited to ssid, moveToNext
        // being false shows exactly one row came back.
        Uri item = DeviceDao.CONTENT_URI.buildUpon().appendPath("d2").build();
        try (Cursor c = resolver.query(item, new String[]{"ssid"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("cam-2", c.getString(0));
            assertFalse(c.moveToNext());
        }

        // Update on the table URI with a selection reports the number of rows changed, here 1.
        assertEquals(1, resolver.update(UserDao.CONTENT_URI, row("u1", "nickname", "Wang"), "_id=?", new String[]{"u1"}));
        try (Cursor c = resolver.query(UserDao.CONTENT_URI, new String[]{"nickname"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Wang", c.getString(0));
        }
        // Deleting d1 by selection reports 1, leaving only d2.
        assertEquals(1, resolver.delete(DeviceDao.CONTENT_URI, "_id=?", new String[]{"d1"}));
        assertEquals(1, count(DeviceDao.CONTENT_URI));

        // Table URIs give a vnd.android.cursor.dir type and item URIs a vnd.android.cursor.item
        // type with the table's suffix; item "7" need not exist for getType.
        assertEquals("vnd.android.cursor.dir/vnd.vy.app.device", resolver.getType(DeviceDao.CONTENT_URI));
        assertEquals("vnd.android.cursor.item/vnd.vy.app.BoughtRatePlan",
                resolver.getType(BoughtRatePlanDao.CONTENT_URI.buildUpon().appendPath("7").build()));
    }

    @Test
    public void itemAndUnknownUrisThrow() {
        // Item URIs are accepted for query, but update, delete and insert on one must throw
        // UnsupportedOperationException, as must any call on a path the provider does not know.
        Uri item = UserDao.CONTENT_URI.buildUpon().appendPath("u1").build();
        Uri unknown = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath("nothing").build();
        Runnable[] calls = {
                () -> resolver.update(item, row("u1", "nickname", "x"), null, null),
                () -> resolver.delete(item, null, null),
                () -> resolver.insert(item, row("u1", "nickname", "x")),
                () -> resolver.query(unknown, null, null, null, null),
        };
        // Each call is tried on its own; fail() throws an AssertionError, which the catch does not
        // take, so a call that returns fails the test.
        for (Runnable call : calls) {
            try {
                call.run();
                fail("expected UnsupportedOperationException");
            } catch (UnsupportedOperationException expected) {
            }
        }
    }

    @Test
    public void failingBatchLeavesNoRow() throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // The batch inserts p1 into the plan table and u9 into the user table, then p1 again.
        ops.add(ContentProviderOperation.newInsert(BoughtRatePlanDao.CONTENT_URI).withValue("_id", "p1").build());
        ops.add(ContentProviderOperation.newInsert(UserDao.CONTENT_URI).withValue("_id", "u9").build());
        // the same key again: the insert fails and the whole batch is rolled back
        ops.add(ContentProviderOperation.newInsert(BoughtRatePlanDao.CONTENT_URI).withValue("_id", "p1").build());
        try {
            // The failure may surface either as a RuntimeException or as
            // OperationApplicationException, so both are accepted.
            resolver.applyBatch(VYDdpContract.CONTENT_AUTHORITY, ops);
            fail("expected the batch to fail");
        } catch (RuntimeException | OperationApplicationException expected) {
        }
        // Both tables are empty, so the rollback covers the inserts already done in either table.
        assertEquals(0, count(BoughtRatePlanDao.CONTENT_URI));
        assertEquals(0, count(UserDao.CONTENT_URI));

        // Without the duplicate the two inserts apply, applyBatch returns two results and the plan
        // table holds one row.
        ops.remove(2);
        assertEquals(2, resolver.applyBatch(VYDdpContract.CONTENT_AUTHORITY, ops).length);
        assertEquals(1, count(BoughtRatePlanDao.CONTENT_URI));
    }
}
