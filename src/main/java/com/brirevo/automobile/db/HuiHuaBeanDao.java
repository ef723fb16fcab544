/*
 * greenDAO access to the conversations table (HuiHuaBean), written by hand in the form greenDAO's
 * generator gives. LID is the row key.
 */
package com.brirevo.automobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirevo.automobile.bean.HuiHuaBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps HuiHuaBean rows with a Long key. greenDAO's AbstractDao calls the bind and read methods
 * below, and they must keep the same column order as createTable.
 */
public class HuiHuaBeanDao extends AbstractDao<HuiHuaBean, Long> {

    public static final String TABLENAME = "HUI_HUA_BEAN";

    public static class Properties {
        /**
         * Ordinals are column positions. Ordinal 0 is the key L_ID, so the text columns sit at 1
         * to 5 and bind at parameters 2 to 6, because statement parameters count from 1.
         */
        public final static Property LID = new Property(0, Long.class, "LID", true, "L_ID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Headurl = new Property(3, String.class, "headurl", false, "HEADURL");
        public final static Property LastMsg = new Property(4, String.class, "lastMsg", false, "LAST_MSG");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
    }

    public HuiHuaBeanDao(DaoConfig config) {
        super(config);
    }

    public HuiHuaBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // L_ID is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when the entity's LID is
        // null at insert. The other five columns are nullable TEXT.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" (" +
                "\"L_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"HEADURL\" TEXT," +
                "\"LAST_MSG\" TEXT," +
                "\"TIME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    /**
     * Returns null for SQL NULL, so an unset field reads back as null rather than as text.
     */
    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HuiHuaBean entity) {
        // The statement is reused across entities, and a null field skips its bind. Without
        // clearing, that parameter would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
        Long lID = entity.getLID();
        if (lID != null) {
            stmt.bindLong(1, lID);
        }
        // Array order must match column order, because index i binds parameter i + 2. For example,
        // uid at i = 0 goes to parameter 2, the UID column.
        String[] texts = {entity.getUid(), entity.getName(), entity.getHeadurl(), entity.getLastMsg(),
                entity.getTime()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HuiHuaBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the row start at any column of a wider cursor. The key is at offset and the
        // text columns at offset + 1 to offset + 5.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public HuiHuaBean readEntity(Cursor cursor, int offset) {
        HuiHuaBean entity = new HuiHuaBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HuiHuaBean entity, int offset) {
        entity.setLID(readKey(cursor, offset));
        entity.setUid(text(cursor, offset + 1));
        entity.setName(text(cursor, offset + 2));
        entity.setHeadurl(text(cursor, offset + 3));
        entity.setLastMsg(text(cursor, offset + 4));
        entity.setTime(text(cursor, offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(HuiHuaBean entity, long rowId) {
        // The row id SQLite assigned becomes the entity's LID, so a later update or delete of the
        // same object finds its row.
        entity.setLID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HuiHuaBean entity) {
        return entity != null ? entity.getLID() : null;
    }

    @Override
    public boolean hasKey(HuiHuaBean entity) {
        // An entity with a null LID counts as not yet stored.
        return entity.getLID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
