/*
 * greenDAO access to the table of merchants the user has looked at (ShangJiaIntroBean), written by
 * hand in the form greenDAO's generator gives. LID is the row key; isSixin is the last column.
 */
package com.brirevo.automobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirevo.automobile.bean.ShangJiaIntroBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ShangJiaIntroBean to a 27-column table: the key L_ID, 25 nullable text columns and the NOT
 * NULL flag IS_SIXIN. createTable, Properties, texts, bindValues and both readEntity methods share
 * one column order, so a new column has to go into each of them at the same place.
 */
public class ShangJiaIntroBeanDao extends AbstractDao<ShangJiaIntroBean, Long> {

    public static final String TABLENAME = "SHANG_JIA_INTRO_BEAN";

    public static class Properties {
        /**
         * An ordinal is the column index in a full-row cursor and the insert parameter index minus
         * one. For example, Name has ordinal 4, is read at offset + 4 and is bound at parameter 5.
         */
        public final static Property LID = new Property(0, Long.class, "LID", true, "L_ID");
        public final static Property Zhuying = new Property(1, String.class, "zhuying", false, "ZHUYING");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        /**
         * Id is the merchant's text id, separate from the row key LID. The ID column has no UNIQUE
         * constraint, so the same merchant can appear in more than one row.
         */
        public final static Property Id = new Property(3, String.class, "id", false, "ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Addr = new Property(5, String.class, "addr", false, "ADDR");
        public final static Property Phone = new Property(6, String.class, "phone", false, "PHONE");
        public final static Property Jianying = new Property(7, String.class, "jianying", false, "JIANYING");
        public final static Property Xiangqing = new Property(8, String.class, "xiangqing", false, "XIANGQING");
        public final static Property Xingji = new Property(9, String.class, "xingji", false, "XINGJI");
        public final static Property Type = new Property(10, String.class, "type", false, "TYPE");
        public final static Property Is_tuijian = new Property(11, String.class, "is_tuijian", false, "IS_TUIJIAN");
        public final static Property Sort = new Property(12, String.class, "sort", false, "SORT");
        public final static Property Shangjia_lunbotu = new Property(13, String.class, "shangjia_lunbotu", false, "SHANGJIA_LUNBOTU");
        public final static Property Shangjia_chanpin_img = new Property(14, String.class, "shangjia_chanpin_img", false, "SHANGJIA_CHANPIN_IMG");
        public final static Property Call_times = new Property(15, String.class, "call_times", false, "CALL_TIMES");
        public final static Property Is_shoucang = new Property(16, String.class, "is_shoucang", false, "IS_SHOUCANG");
        public final static Property Uid = new Property(17, String.class, "uid", false, "UID");
        public final static Property Is_tuijian_list = new Property(18, String.class, "is_tuijian_list", false, "IS_TUIJIAN_LIST");
        public final static Property Pay_type = new Property(19, String.class, "pay_type", false, "PAY_TYPE");
        public final static Property Qq = new Property(20, String.class, "qq", false, "QQ");
        public final static Property Wechat = new Property(21, String.class, "wechat", false, "WECHAT");
        public final static Property Up_time = new Property(22, String.class, "up_time", false, "UP_TIME");
        public final static Property Open_times = new Property(23, String.class, "open_times", false, "OPEN_TIMES");
        public final static Property Shoucang_id = new Property(24, String.class, "shoucang_id", false, "SHOUCANG_ID");
        public final static Property Is_guanggao = new Property(25, String.class, "is_guanggao", false, "IS_GUANGGAO");
        /**
         * The only non-text column: a primitive boolean stored as INTEGER 0 or 1, so it can never
         * be null.
         */
        public final static Property IsSixin = new Property(26, boolean.class, "isSixin", false, "IS_SIXIN");
    }

    public ShangJiaIntroBeanDao(DaoConfig config) {
        super(config);
    }

    public ShangJiaIntroBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // AUTOINCREMENT on L_ID keeps SQLite from reusing the key of a deleted row. IS_SIXIN is
        // NOT NULL, which is why bindValues always binds it.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" (" +
                "\"L_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"ZHUYING\" TEXT," +
                "\"ICON\" TEXT," +
                "\"ID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"ADDR\" TEXT," +
                "\"PHONE\" TEXT," +
                "\"JIANYING\" TEXT," +
                "\"XIANGQING\" TEXT," +
                "\"XINGJI\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"IS_TUIJIAN\" TEXT," +
                "\"SORT\" TEXT," +
                "\"SHANGJIA_LUNBOTU\" TEXT," +
                "\"SHANGJIA_CHANPIN_IMG\" TEXT," +
                "\"CALL_TIMES\" TEXT," +
                "\"IS_SHOUCANG\" TEXT," +
                "\"UID\" TEXT," +
                "\"IS_TUIJIAN_LIST\" TEXT," +
                "\"PAY_TYPE\" TEXT," +
                "\"QQ\" TEXT," +
                "\"WECHAT\" TEXT," +
                "\"UP_TIME\" TEXT," +
                "\"OPEN_TIMES\" TEXT," +
                "\"SHOUCANG_ID\" TEXT," +
                "\"IS_GUANGGAO\" TEXT," +
                "\"IS_SIXIN\" INTEGER NOT NULL);");
    }

    /**
     * DaoMaster.dropAllTables calls this on a schema upgrade through DevOpenHelper, so every
     * stored merchant row is lost then.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    /**
     * The text columns in column order (ordinals 1 to 25).
     */
    private static String[] texts(ShangJiaIntroBean entity) {
        // Index i in this array is ordinal i + 1: index 0 (zhuying) is ordinal 1 and index 24
        // (is_guanggao) is ordinal 25. Moving one getter without moving its column shifts every
        // value after it into the wrong column.
        return new String[]{
                entity.getZhuying(),
                entity.getIcon(),
                entity.getId(),
                entity.getName(),
                entity.getAddr(),
                entity.getPhone(),
                entity.getJianying(),
                entity.getXiangqing(),
                entity.getXingji(),
                entity.getType(),
                entity.getIs_tuijian(),
                entity.getSort(),
                entity.getShangjia_lunbotu(),
                entity.getShangjia_chanpin_img(),
                entity.getCall_times(),
                entity.getIs_shoucang(),
                entity.getUid(),
                entity.getIs_tuijian_list(),
                entity.getPay_type(),
                entity.getQq(),
                entity.getWechat(),
                entity.getUp_time(),
                entity.getOpen_times(),
                entity.getShoucang_id(),
                entity.getIs_guanggao()};
    }

    /**
     * Returns null for SQL NULL, so unset text fields stay null on the bean.
     */
    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShangJiaIntroBean entity) {
        // The statement is reused, and null texts skip their bind. Clearing first makes those
        // parameters NULL instead of leftovers from the previous entity.
        stmt.clearBindings();
        Long lID = entity.getLID();
        // A null LID leaves parameter 1 unbound, so it goes in as NULL and SQLite assigns the next
        // key on insert.
        if (lID != null) {
            stmt.bindLong(1, lID);
        }
        String[] texts = texts(entity);
        for (int i = 0; i < texts.length; i++) {
            // Index i binds parameter i + 2, so texts 0 to 24 fill parameters 2 to 26. A null
            // entry is skipped and the column gets NULL.
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
        // Parameter 27 is IS_SIXIN, ordinal 26. A boolean has no null, so it is always bound: true
        // as 1, false as 0.
        stmt.bindLong(27, entity.getIsSixin() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShangJiaIntroBean entity) {
        // Wraps the platform statement and reuses the binding above, so both overloads write
        // identical rows.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column at offset may be NULL in a cursor, and then the bean's LID is null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ShangJiaIntroBean readEntity(Cursor cursor, int offset) {
        // The last two arguments are offset + 26 (IS_SIXIN as a boolean) and then offset + 25
        // (IS_GUANGGAO), the reverse of column order, matching where the constructor takes them.
        // Every earlier argument follows the column order.
        return new ShangJiaIntroBean(
                readKey(cursor, offset),
                text(cursor, offset + 1),
                text(cursor, offset + 2),
                text(cursor, offset + 3),
                text(cursor, offset + 4),
                text(cursor, offset + 5),
                text(cursor, offset + 6),
                text(cursor, offset + 7),
                text(cursor, offset + 8),
                text(cursor, offset + 9),
                text(cursor, offset + 10),
                text(cursor, offset + 11),
                text(cursor, offset + 12),
                text(cursor, offset + 13),
                text(cursor, offset + 14),
                text(cursor, offset + 15),
                text(cursor, offset + 16),
                text(cursor, offset + 17),
                text(cursor, offset + 18),
                text(cursor, offset + 19),
                text(cursor, offset + 20),
                text(cursor, offset + 21),
                text(cursor, offset + 22),
                text(cursor, offset + 23),
                text(cursor, offset + 24),
                cursor.getShort(offset + 26) != 0,
                text(cursor, offset + 25));
    }

    @Override
    public void readEntity(Cursor cursor, ShangJiaIntroBean entity, int offset) {
        // Fills an existing bean. Here each setter reads its own column in order, for example
        // setIs_guanggao at offset + 25 and setIsSixin at offset + 26.
        entity.setLID(readKey(cursor, offset));
        entity.setZhuying(text(cursor, offset + 1));
        entity.setIcon(text(cursor, offset + 2));
        entity.setId(text(cursor, offset + 3));
        entity.setName(text(cursor, offset + 4));
        entity.setAddr(text(cursor, offset + 5));
        entity.setPhone(text(cursor, offset + 6));
        entity.setJianying(text(cursor, offset + 7));
        entity.setXiangqing(text(cursor, offset + 8));
        entity.setXingji(text(cursor, offset + 9));
        entity.setType(text(cursor, offset + 10));
        entity.setIs_tuijian(text(cursor, offset + 11));
        entity.setSort(text(cursor, offset + 12));
        entity.setShangjia_lunbotu(text(cursor, offset + 13));
        entity.setShangjia_chanpin_img(text(cursor, offset + 14));
        entity.setCall_times(text(cursor, offset + 15));
        entity.setIs_shoucang(text(cursor, offset + 16));
        entity.setUid(text(cursor, offset + 17));
        entity.setIs_tuijian_list(text(cursor, offset + 18));
        entity.setPay_type(text(cursor, offset + 19));
        entity.setQq(text(cursor, offset + 20));
        entity.setWechat(text(cursor, offset + 21));
        entity.setUp_time(text(cursor, offset + 22));
        entity.setOpen_times(text(cursor, offset + 23));
        entity.setShoucang_id(text(cursor, offset + 24));
        entity.setIs_guanggao(text(cursor, offset + 25));
        // getShort != 0 turns the stored 0 or 1 back into false or true. Any non-zero value reads
        // as true.
        entity.setIsSixin(cursor.getShort(offset + 26) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ShangJiaIntroBean entity, long rowId) {
        // The row id SQLite assigned becomes the bean's LID, so updating or deleting that same
        // object later targets its row.
        entity.setLID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShangJiaIntroBean entity) {
        return entity != null ? entity.getLID() : null;
    }

    @Override
    public boolean hasKey(ShangJiaIntroBean entity) {
        // An entity with a null LID counts as not yet stored.
        return entity.getLID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update calls rewrite an existing row matched by its LID.
        return true;
    }
}
