/*
 * Defines the concrete database for the app's content tables. It supplies an open helper whose
 * callback creates, drops, validates and opens the sixteen tables, registers those same tables
 * with an invalidation tracker, and hands out one DAO per table family. When the file is opened,
 * the RoomOpenHelper delegate either runs createAllTables on a fresh file or, after migrations,
 * compares each expected table layout with the one on disk in validateMigration. onOpen then
 * stores the connection and starts change tracking before any registered callback runs. The DAO
 * accessors build each DAO lazily around this database and share it between threads through
 * volatile fields and double-checked locking.
 */
package com.hp.pregnancy.room_database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.hp.pregnancy.room_database.dao.BabyNamesDao;
import com.hp.pregnancy.room_database.dao.BabyNamesDao_Impl;
import com.hp.pregnancy.room_database.dao.BirthPlanDao;
import com.hp.pregnancy.room_database.dao.BirthPlanDao_Impl;
import com.hp.pregnancy.room_database.dao.DailyBlogPostDao;
import com.hp.pregnancy.room_database.dao.DailyBlogPostDao_Impl;
import com.hp.pregnancy.room_database.dao.DailyDao;
import com.hp.pregnancy.room_database.dao.DailyDao_Impl;
import com.hp.pregnancy.room_database.dao.GuideDao;
import com.hp.pregnancy.room_database.dao.GuideDao_Impl;
import com.hp.pregnancy.room_database.dao.HP_ReviewDao;
import com.hp.pregnancy.room_database.dao.HP_ReviewDao_Impl;
import com.hp.pregnancy.room_database.dao.HospitalBagDao;
import com.hp.pregnancy.room_database.dao.HospitalBagDao_Impl;
import com.hp.pregnancy.room_database.dao.InfoDao;
import com.hp.pregnancy.room_database.dao.InfoDao_Impl;
import com.hp.pregnancy.room_database.dao.PushMotherDao;
import com.hp.pregnancy.room_database.dao.PushMotherDao_Impl;
import com.hp.pregnancy.room_database.dao.PushOtherDao;
import com.hp.pregnancy.room_database.dao.PushOtherDao_Impl;
import com.hp.pregnancy.room_database.dao.QuestionsDao;
import com.hp.pregnancy.room_database.dao.QuestionsDao_Impl;
import com.hp.pregnancy.room_database.dao.ShoppingDao;
import com.hp.pregnancy.room_database.dao.ShoppingDao_Impl;
import com.hp.pregnancy.room_database.dao.SizeGuideDao;
import com.hp.pregnancy.room_database.dao.SizeGuideDao_Impl;
import com.hp.pregnancy.room_database.dao.WeekDao;
import com.hp.pregnancy.room_database.dao.WeekDao_Impl;
import com.hp.pregnancy.room_database.dao.WeeklyFBPostdao;
import com.hp.pregnancy.room_database.dao.WeeklyFBPostdao_Impl;
import com.hp.pregnancy.room_database.dao.WeightLengthDao;
import com.hp.pregnancy.room_database.dao.WeightLengthDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Works on state held by the parent database, mainly mCallbacks and mDatabase, which the schema
 * callbacks below read and set.
 */
@SuppressWarnings("unchecked")
public class Pregnancy_RoomDatabase_Impl extends Pregnancy_RoomDatabase {
  /**
   * Each DAO field stays null until its accessor first runs. Being volatile, a DAO assigned inside
   * the synchronized block is seen fully built by other threads that read the field without taking
   * the lock.
   */
  private volatile DailyDao _dailyDao;

  private volatile ShoppingDao _shoppingDao;

  private volatile HospitalBagDao _hospitalBagDao;

  private volatile WeekDao _weekDao;

  private volatile DailyBlogPostDao _dailyBlogPostDao;

  private volatile GuideDao _guideDao;

  private volatile BirthPlanDao _birthPlanDao;

  private volatile WeightLengthDao _weightLengthDao;

  private volatile HP_ReviewDao _hP_ReviewDao;

  private volatile PushOtherDao _pushOtherDao;

  private volatile BabyNamesDao _babyNamesDao;

  private volatile SizeGuideDao _sizeGuideDao;

  private volatile QuestionsDao _questionsDao;

  private volatile PushMotherDao _pushMotherDao;

  private volatile WeeklyFBPostdao _weeklyFBPostdao;

  private volatile InfoDao _infoDao;

  /**
   * Called by the parent database while it is being set up. The callback built here is what runs
   * once the helper actually opens the file, so schema creation, migration checks and opening all
   * pass through it.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 22 is the schema version given to the delegate. The trailing string is the identity hash
    // that the helper compares with the one stored in room_master_table. It must stay identical to
    // the literal written in createAllTables, or an existing file is rejected because its identity
    // does not match.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(22) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The names table is the only one whose pk lacks NOT NULL, so validateMigration also
        // expects that column as nullable. Changing one side without the other makes validation
        // fail. Here seq is INTEGER, while info and guides store seq as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `names` (`pk` INTEGER, `lang` TEXT, `seq` INTEGER, `boy` TEXT, `girl` TEXT, `boy1` TEXT, `girl1` TEXT, PRIMARY KEY(`pk`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `info` (`pk` INTEGER NOT NULL, `title` TEXT, `icon` TEXT, `pagetitle` TEXT, `filename` TEXT, `seq` TEXT, PRIMARY KEY(`pk`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `push_mother` (`pk` INTEGER NOT NULL, `text` TEXT, PRIMARY KEY(`pk`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `push_other` (`pk` INTEGER NOT NULL, `text` TEXT, PRIMARY KEY(`pk`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `questions` (`pk` INTEGER NOT NULL, `category` TEXT, `question` TEXT, PRIMARY KEY(`pk`))");
        // Listing title before pk changes only the physical column order. Validation matches
        // columns by name, so the order has no effect on it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `birthplan` (`title` TEXT, `pk` INTEGER NOT NULL, `detail` TEXT, PRIMARY KEY(`pk`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `daily` (`pk` INTEGER NOT NULL, `day` TEXT, `text1` TEXT, `text2` TEXT, `text3` TEXT, PRIMARY KEY(`pk`))");
        // Besides the key, parent is the only NOT NULL column in any table, and validateMigration
        // expects it as non-null with primary-key position 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `guides` (`pk` INTEGER NOT NULL, `parent` INTEGER NOT NULL, `title` TEXT, `pagetitle` TEXT, `filename` TEXT, `seq` TEXT, `icon` TEXT, PRIMARY KEY(`pk`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hospitalbag` (`pk` INTEGER NOT NULL, `category` TEXT, `detail` TEXT, PRIMARY KEY(`pk`))");
        // Keyed by the integer day, not a pk column, so each day holds at most one row. The
        // separate post_day column is free text and plays no part in the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hp_posts` (`post_title` TEXT, `post_image` TEXT, `post_content` TEXT, `post_day` TEXT, `post_trimester` TEXT, `post_tags` TEXT, `post_language` TEXT, `day` INTEGER NOT NULL, `post_url` TEXT, PRIMARY KEY(`day`))");
        // Keyed by the integer days. All four size columns are stored as TEXT, so any arithmetic
        // on them needs parsing first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `weight_length` (`days` INTEGER NOT NULL, `length_us` TEXT, `weight_us` TEXT, `length_metric` TEXT, `weight_metric` TEXT, PRIMARY KEY(`days`))");
        // weeks and weekly_fbpost both use the integer week as their primary key. sizeguide, by
        // contrast, keeps week as plain TEXT under its own pk.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `weeks` (`week` INTEGER NOT NULL, `title1` TEXT, `title2` TEXT, `title3` TEXT, `title4` TEXT, `title4_single` TEXT, `title5` TEXT, `text1` TEXT, `text2` TEXT, `text3` TEXT, `text4` TEXT, `text4_single` TEXT, `text5` TEXT, PRIMARY KEY(`week`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `weekly_fbpost` (`week` INTEGER NOT NULL, `text` TEXT, PRIMARY KEY(`week`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sizeguide` (`pk` INTEGER NOT NULL, `week` TEXT, `length_imperial` TEXT, `weight_imperial` TEXT, `length_metric` TEXT, `weight_metric` TEXT, `description` TEXT, `fruit_image` TEXT, `fruit_name` TEXT, PRIMARY KEY(`pk`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shopping` (`pk` INTEGER NOT NULL, `category` TEXT, `detail` TEXT, PRIMARY KEY(`pk`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hp_reviews` (`pk` INTEGER NOT NULL, `reviewer` TEXT, `comment` TEXT, PRIMARY KEY(`pk`))");
        // This bookkeeping table holds the identity hash that the open helper reads back on later
        // opens to confirm the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id means that running this again overwrites the single
        // row instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7ae0759b16913ddfaf3c0aacc233d81b\")");
      }

      // Drops the sixteen content tables but leaves room_master_table. When the helper falls back
      // to a destructive rebuild, it calls createAllTables afterwards, and that rewrites the hash
      // row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `names`");
        _db.execSQL("DROP TABLE IF EXISTS `info`");
        _db.execSQL("DROP TABLE IF EXISTS `push_mother`");
        _db.execSQL("DROP TABLE IF EXISTS `push_other`");
        _db.execSQL("DROP TABLE IF EXISTS `questions`");
        _db.execSQL("DROP TABLE IF EXISTS `birthplan`");
        _db.execSQL("DROP TABLE IF EXISTS `daily`");
        _db.execSQL("DROP TABLE IF EXISTS `guides`");
        _db.execSQL("DROP TABLE IF EXISTS `hospitalbag`");
        _db.execSQL("DROP TABLE IF EXISTS `hp_posts`");
        _db.execSQL("DROP TABLE IF EXISTS `weight_length`");
        _db.execSQL("DROP TABLE IF EXISTS `weeks`");
        _db.execSQL("DROP TABLE IF EXISTS `weekly_fbpost`");
        _db.execSQL("DROP TABLE IF EXISTS `sizeguide`");
        _db.execSQL("DROP TABLE IF EXISTS `shopping`");
        _db.execSQL("DROP TABLE IF EXISTS `hp_reviews`");
      }

      // Runs after createAllTables on a brand-new file. It forwards the database to each
      // registered callback in list order, and does nothing when none were registered.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were added, hence the guard. The size is read
        // once before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection on the database first, because the invalidation tracker set
        // up next and the user callbacks both use it.
        mDatabase = _db;
        // Starts change tracking on this connection for the tables named in
        // createInvalidationTracker. It runs before the user callbacks so tracking is already in
        // place when they touch the database.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called by the open helper after migrations have run. For each table in turn it builds the
      // expected layout, reads the actual layout from the file, and throws IllegalStateException
      // at the first mismatch, so later tables are not examined. Each Column takes a name, a
      // declared type, a not-null flag and a position in the primary key, where 0 means the column
      // is not part of the key.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity of 7 equals the column count of names and only sizes the map. pk
        // here is (INTEGER, nullable, position 1): the sole key column, matching the CREATE
        // statement that gives it no NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsNames = new HashMap<String, TableInfo.Column>(7);
        _columnsNames.put("pk", new TableInfo.Column("pk", "INTEGER", false, 1));
        _columnsNames.put("lang", new TableInfo.Column("lang", "TEXT", false, 0));
        _columnsNames.put("seq", new TableInfo.Column("seq", "INTEGER", false, 0));
        _columnsNames.put("boy", new TableInfo.Column("boy", "TEXT", false, 0));
        _columnsNames.put("girl", new TableInfo.Column("girl", "TEXT", false, 0));
        _columnsNames.put("boy1", new TableInfo.Column("boy1", "TEXT", false, 0));
        _columnsNames.put("girl1", new TableInfo.Column("girl1", "TEXT", false, 0));
        // No table declares foreign keys or indices, so the expected layout for each is built with
        // these empty sets.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNames = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNames = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNames = new TableInfo("names", _columnsNames, _foreignKeysNames, _indicesNames);
        // Reads the live column list of the named table from this connection. The equality check
        // below compares that result with the layout built above, column by column.
        final TableInfo _existingNames = TableInfo.read(_db, "names");
        // A table whose columns differ in name, type, nullability or key position fails here. The
        // message prints both layouts so the differing column can be spotted.
        if (! _infoNames.equals(_existingNames)) {
          throw new IllegalStateException("Migration didn't properly handle names(com.hp.pregnancy.room_database.entity.BabyName).\n"
                  + " Expected:\n" + _infoNames + "\n"
                  + " Found:\n" + _existingNames);
        }
        // Unlike names, info declares pk as non-null (true, position 1), and it stores seq as
        // TEXT.
        final HashMap<String, TableInfo.Column> _columnsInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsInfo.put("pk", new TableInfo.Column("pk", "INTEGER", true, 1));
        _columnsInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsInfo.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsInfo.put("pagetitle", new TableInfo.Column("pagetitle", "TEXT", false, 0));
        _columnsInfo.put("filename", new TableInfo.Column("filename", "TEXT", false, 0));
        _columnsInfo.put("seq", new TableInfo.Column("seq", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInfo = new TableInfo("info", _columnsInfo, _foreignKeysInfo, _indicesInfo);
        final TableInfo _existingInfo = TableInfo.read(_db, "info");
        if (! _infoInfo.equals(_existingInfo)) {
          throw new IllegalStateException("Migration didn't properly handle info(com.hp.pregnancy.room_database.entity.Info).\n"
                  + " Expected:\n" + _infoInfo + "\n"
                  + " Found:\n" + _existingInfo);
        }
        // push_mother and push_other share the same two-column layout, but each is checked against
        // its own table name.
        final HashMap<String, TableInfo.Column> _columnsPushMother = new HashMap<String, TableInfo.Column>(2);
        _columnsPushMother.put("pk", new TableInfo.Column("pk", "INTEGER", true, 1));
        _columnsPushMother.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushMother = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushMother = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushMother = new TableInfo("push_mother", _columnsPushMother, _foreignKeysPushMother, _indicesPushMother);
        final TableInfo _existingPushMother = TableInfo.read(_db, "push_mother");
        if (! _infoPushMother.equals(_existingPushMother)) {
          throw new IllegalStateException("Migration didn't properly handle push_mother(com.hp.pregnancy.room_database.entity.PushMother).\n"
                  + " Expected:\n" + _infoPushMother + "\n"
                  + " Found:\n" + _existingPushMother);
        }
        // Same shape as push_mother: a non-null integer key plus one nullable text column.
        final HashMap<String, TableInfo.Column> _columnsPushOther = new HashMap<String, TableInfo.Column>(2);
        _columnsPushOther.put("pk", new TableInfo.Column("pk", "INTEGER", true, 1));
        _columnsPushOther.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushOther = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushOther = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushOther = new TableInfo("push_other", _columnsPushOther, _foreignKeysPushOther, _indicesPushOther);
        final TableInfo _existingPushOther = TableInfo.read(_db, "push_other");
        if (! _infoPushOther.equals(_existingPushOther)) {
          throw new IllegalStateException("Migration didn't properly handle push_other(com.hp.pregnancy.room_database.entity.PushOther).\n"
                  + " Expected:\n" + _infoPushOther + "\n"
                  + " Found:\n" + _existingPushOther);
        }
        // Three columns: the non-null key pk and two nullable text columns. hospitalbag and
        // shopping follow the same pattern with category and detail.
        final HashMap<String, TableInfo.Column> _columnsQuestions = new HashMap<String, TableInfo.Column>(3);
        _columnsQuestions.put("pk", new TableInfo.Column("pk", "INTEGER", true, 1));
        _columnsQuestions.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsQuestions.put("question", new TableInfo.Column("question", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestions = new TableInfo("questions", _columnsQuestions, _foreignKeysQuestions, _indicesQuestions);
        final TableInfo _existingQuestions = TableInfo.read(_db, "questions");
        if (! _infoQuestions.equals(_existingQuestions)) {
          throw new IllegalStateException("Migration didn't properly handle questions(com.hp.pregnancy.room_database.entity.Questions).\n"
                  + " Expected:\n" + _infoQuestions + "\n"
                  + " Found:\n" + _existingQuestions);
        }
        // Inserting title before pk mirrors the CREATE statement. Because entries land in a map,
        // the order does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsBirthplan = new HashMap<String, TableInfo.Column>(3);
        _columnsBirthplan.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsBirthplan.put("pk", new TableInfo.Column("pk", "INTEGER", true, 1));
        _columnsBirthplan.put("detail", new TableInfo.Column("detail", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBirthplan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBirthplan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBirthplan = new TableInfo("birthplan", _columnsBirthplan, _foreignKeysBirthplan, _indicesBirthplan);
        final TableInfo _existingBirthplan = TableInfo.read(_db, "birthplan");
        if (! _infoBirthplan.equals(_existingBirthplan)) {
          throw new IllegalStateException("Migration didn't properly handle birthplan(com.hp.pregnancy.room_database.entity.BirthPlan).\n"
                  + " Expected:\n" + _infoBirthplan + "\n"
                  + " Found:\n" + _existingBirthplan);
        }
        // day is TEXT here, while hp_posts uses an integer day as its key. The two columns share
        // only the name.
        final HashMap<String, TableInfo.Column> _columnsDaily = new HashMap<String, TableInfo.Column>(5);
        _columnsDaily.put("pk", new TableInfo.Column("pk", "INTEGER", true, 1));
        _columnsDaily.put("day", new TableInfo.Column("day", "TEXT", false, 0));
        _columnsDaily.put("text1", new TableInfo.Column("text1", "TEXT", false, 0));
        _columnsDaily.put("text2", new TableInfo.Column("text2", "TEXT", false, 0));
        _columnsDaily.put("text3", new TableInfo.Column("text3", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDaily = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDaily = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDaily = new TableInfo("daily", _columnsDaily, _foreignKeysDaily, _indicesDaily);
        final TableInfo _existingDaily = TableInfo.read(_db, "daily");
        if (! _infoDaily.equals(_existingDaily)) {
          throw new IllegalStateException("Migration didn't properly handle daily(com.hp.pregnancy.room_database.entity.Daily).\n"
                  + " Expected:\n" + _infoDaily + "\n"
                  + " Found:\n" + _existingDaily);
        }
        // Capacity 7 for seven columns. parent is declared (INTEGER, true, 0): it must be non-null
        // but is not part of the key, so it matches its NOT NULL declaration in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsGuides = new HashMap<String, TableInfo.Column>(7);
        _columnsGuides.put("pk", new TableInfo.Column("pk", "INTEGER", true, 1));
        _columnsGuides.put("parent", new TableInfo.Column("parent", "INTEGER", true, 0));
        _columnsGuides.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsGuides.put("pagetitle", new TableInfo.Column("pagetitle", "TEXT", false, 0));
        _columnsGuides.put("filename", new TableInfo.Column("filename", "TEXT", false, 0));
        _columnsGuides.put("seq", new TableInfo.Column("seq", "TEXT", false, 0));
        _columnsGuides.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGuides = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGuides = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGuides = new TableInfo("guides", _columnsGuides, _foreignKeysGuides, _indicesGuides);
        final TableInfo _existingGuides = TableInfo.read(_db, "guides");
        if (! _infoGuides.equals(_existingGuides)) {
          throw new IllegalStateException("Migration didn't properly handle guides(com.hp.pregnancy.room_database.entity.Guide).\n"
                  + " Expected:\n" + _infoGuides + "\n"
                  + " Found:\n" + _existingGuides);
        }
        // Same three-column layout as questions and shopping, checked against the hospitalbag
        // table.
        final HashMap<String, TableInfo.Column> _columnsHospitalbag = new HashMap<String, TableInfo.Column>(3);
        _columnsHospitalbag.put("pk", new TableInfo.Column("pk", "INTEGER", true, 1));
        _columnsHospitalbag.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsHospitalbag.put("detail", new TableInfo.Column("detail", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHospitalbag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHospitalbag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHospitalbag = new TableInfo("hospitalbag", _columnsHospitalbag, _foreignKeysHospitalbag, _indicesHospitalbag);
        final TableInfo _existingHospitalbag = TableInfo.read(_db, "hospitalbag");
        if (! _infoHospitalbag.equals(_existingHospitalbag)) {
          throw new IllegalStateException("Migration didn't properly handle hospitalbag(com.hp.pregnancy.room_database.entity.HospitalBag).\n"
                  + " Expected:\n" + _infoHospitalbag + "\n"
                  + " Found:\n" + _existingHospitalbag);
        }
        // Nine columns, and only day is non-null. As key position 1 it makes day the primary key,
        // so an on-disk table keyed on anything else fails.
        final HashMap<String, TableInfo.Column> _columnsHpPosts = new HashMap<String, TableInfo.Column>(9);
        _columnsHpPosts.put("post_title", new TableInfo.Column("post_title", "TEXT", false, 0));
        _columnsHpPosts.put("post_image", new TableInfo.Column("post_image", "TEXT", false, 0));
        _columnsHpPosts.put("post_content", new TableInfo.Column("post_content", "TEXT", false, 0));
        _columnsHpPosts.put("post_day", new TableInfo.Column("post_day", "TEXT", false, 0));
        _columnsHpPosts.put("post_trimester", new TableInfo.Column("post_trimester", "TEXT", false, 0));
        _columnsHpPosts.put("post_tags", new TableInfo.Column("post_tags", "TEXT", false, 0));
        _columnsHpPosts.put("post_language", new TableInfo.Column("post_language", "TEXT", false, 0));
        _columnsHpPosts.put("day", new TableInfo.Column("day", "INTEGER", true, 1));
        _columnsHpPosts.put("post_url", new TableInfo.Column("post_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHpPosts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHpPosts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHpPosts = new TableInfo("hp_posts", _columnsHpPosts, _foreignKeysHpPosts, _indicesHpPosts);
        final TableInfo _existingHpPosts = TableInfo.read(_db, "hp_posts");
        if (! _infoHpPosts.equals(_existingHpPosts)) {
          throw new IllegalStateException("Migration didn't properly handle hp_posts(com.hp.pregnancy.room_database.entity.DailyBlogHpPost).\n"
                  + " Expected:\n" + _infoHpPosts + "\n"
                  + " Found:\n" + _existingHpPosts);
        }
        // days is both non-null and the key. The four text size columns may be null.
        final HashMap<String, TableInfo.Column> _columnsWeightLength = new HashMap<String, TableInfo.Column>(5);
        _columnsWeightLength.put("days", new TableInfo.Column("days", "INTEGER", true, 1));
        _columnsWeightLength.put("length_us", new TableInfo.Column("length_us", "TEXT", false, 0));
        _columnsWeightLength.put("weight_us", new TableInfo.Column("weight_us", "TEXT", false, 0));
        _columnsWeightLength.put("length_metric", new TableInfo.Column("length_metric", "TEXT", false, 0));
        _columnsWeightLength.put("weight_metric", new TableInfo.Column("weight_metric", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeightLength = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeightLength = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeightLength = new TableInfo("weight_length", _columnsWeightLength, _foreignKeysWeightLength, _indicesWeightLength);
        final TableInfo _existingWeightLength = TableInfo.read(_db, "weight_length");
        if (! _infoWeightLength.equals(_existingWeightLength)) {
          throw new IllegalStateException("Migration didn't properly handle weight_length(com.hp.pregnancy.room_database.entity.WeightLength).\n"
                  + " Expected:\n" + _infoWeightLength + "\n"
                  + " Found:\n" + _existingWeightLength);
        }
        // Capacity 13 matches the thirteen columns. Only week is non-null and keyed, and the
        // title4_single and text4_single columns must exist alongside title4 and text4.
        final HashMap<String, TableInfo.Column> _columnsWeeks = new HashMap<String, TableInfo.Column>(13);
        _columnsWeeks.put("week", new TableInfo.Column("week", "INTEGER", true, 1));
        _columnsWeeks.put("title1", new TableInfo.Column("title1", "TEXT", false, 0));
        _columnsWeeks.put("title2", new TableInfo.Column("title2", "TEXT", false, 0));
        _columnsWeeks.put("title3", new TableInfo.Column("title3", "TEXT", false, 0));
        _columnsWeeks.put("title4", new TableInfo.Column("title4", "TEXT", false, 0));
        _columnsWeeks.put("title4_single", new TableInfo.Column("title4_single", "TEXT", false, 0));
        _columnsWeeks.put("title5", new TableInfo.Column("title5", "TEXT", false, 0));
        _columnsWeeks.put("text1", new TableInfo.Column("text1", "TEXT", false, 0));
        _columnsWeeks.put("text2", new TableInfo.Column("text2", "TEXT", false, 0));
        _columnsWeeks.put("text3", new TableInfo.Column("text3", "TEXT", false, 0));
        _columnsWeeks.put("text4", new TableInfo.Column("text4", "TEXT", false, 0));
        _columnsWeeks.put("text4_single", new TableInfo.Column("text4_single", "TEXT", false, 0));
        _columnsWeeks.put("text5", new TableInfo.Column("text5", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeeks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeeks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeeks = new TableInfo("weeks", _columnsWeeks, _foreignKeysWeeks, _indicesWeeks);
        final TableInfo _existingWeeks = TableInfo.read(_db, "weeks");
        if (! _infoWeeks.equals(_existingWeeks)) {
          throw new IllegalStateException("Migration didn't properly handle weeks(com.hp.pregnancy.room_database.entity.Week).\n"
                  + " Expected:\n" + _infoWeeks + "\n"
                  + " Found:\n" + _existingWeeks);
        }
        // Two columns keyed by the integer week, like weeks itself.
        final HashMap<String, TableInfo.Column> _columnsWeeklyFbpost = new HashMap<String, TableInfo.Column>(2);
        _columnsWeeklyFbpost.put("week", new TableInfo.Column("week", "INTEGER", true, 1));
        _columnsWeeklyFbpost.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeeklyFbpost = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeeklyFbpost = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeeklyFbpost = new TableInfo("weekly_fbpost", _columnsWeeklyFbpost, _foreignKeysWeeklyFbpost, _indicesWeeklyFbpost);
        final TableInfo _existingWeeklyFbpost = TableInfo.read(_db, "weekly_fbpost");
        if (! _infoWeeklyFbpost.equals(_existingWeeklyFbpost)) {
          throw new IllegalStateException("Migration didn't properly handle weekly_fbpost(com.hp.pregnancy.room_database.entity.WeeklyFBPost).\n"
                  + " Expected:\n" + _infoWeeklyFbpost + "\n"
                  + " Found:\n" + _existingWeeklyFbpost);
        }
        // Nine columns under an integer pk. week is expected as nullable TEXT here, so giving it
        // an integer type on disk would fail the check.
        final HashMap<String, TableInfo.Column> _columnsSizeguide = new HashMap<String, TableInfo.Column>(9);
        _columnsSizeguide.put("pk", new TableInfo.Column("pk", "INTEGER", true, 1));
        _columnsSizeguide.put("week", new TableInfo.Column("week", "TEXT", false, 0));
        _columnsSizeguide.put("length_imperial", new TableInfo.Column("length_imperial", "TEXT", false, 0));
        _columnsSizeguide.put("weight_imperial", new TableInfo.Column("weight_imperial", "TEXT", false, 0));
        _columnsSizeguide.put("length_metric", new TableInfo.Column("length_metric", "TEXT", false, 0));
        _columnsSizeguide.put("weight_metric", new TableInfo.Column("weight_metric", "TEXT", false, 0));
        _columnsSizeguide.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsSizeguide.put("fruit_image", new TableInfo.Column("fruit_image", "TEXT", false, 0));
        _columnsSizeguide.put("fruit_name", new TableInfo.Column("fruit_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSizeguide = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSizeguide = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSizeguide = new TableInfo("sizeguide", _columnsSizeguide, _foreignKeysSizeguide, _indicesSizeguide);
        final TableInfo _existingSizeguide = TableInfo.read(_db, "sizeguide");
        if (! _infoSizeguide.equals(_existingSizeguide)) {
          throw new IllegalStateException("Migration didn't properly handle sizeguide(com.hp.pregnancy.room_database.entity.Size).\n"
                  + " Expected:\n" + _infoSizeguide + "\n"
                  + " Found:\n" + _existingSizeguide);
        }
        // Same layout as hospitalbag and questions: key pk plus nullable category and detail text.
        final HashMap<String, TableInfo.Column> _columnsShopping = new HashMap<String, TableInfo.Column>(3);
        _columnsShopping.put("pk", new TableInfo.Column("pk", "INTEGER", true, 1));
        _columnsShopping.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsShopping.put("detail", new TableInfo.Column("detail", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopping = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopping = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShopping = new TableInfo("shopping", _columnsShopping, _foreignKeysShopping, _indicesShopping);
        final TableInfo _existingShopping = TableInfo.read(_db, "shopping");
        if (! _infoShopping.equals(_existingShopping)) {
          throw new IllegalStateException("Migration didn't properly handle shopping(com.hp.pregnancy.room_database.entity.Shopping).\n"
                  + " Expected:\n" + _infoShopping + "\n"
                  + " Found:\n" + _existingShopping);
        }
        // hp_reviews is checked last. Reaching the end without throwing means every one of the
        // sixteen tables matched.
        final HashMap<String, TableInfo.Column> _columnsHpReviews = new HashMap<String, TableInfo.Column>(3);
        _columnsHpReviews.put("pk", new TableInfo.Column("pk", "INTEGER", true, 1));
        _columnsHpReviews.put("reviewer", new TableInfo.Column("reviewer", "TEXT", false, 0));
        _columnsHpReviews.put("comment", new TableInfo.Column("comment", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHpReviews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHpReviews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHpReviews = new TableInfo("hp_reviews", _columnsHpReviews, _foreignKeysHpReviews, _indicesHpReviews);
        final TableInfo _existingHpReviews = TableInfo.read(_db, "hp_reviews");
        if (! _infoHpReviews.equals(_existingHpReviews)) {
          // The entity name inside the message is only text for the error. The check itself
          // depends on the table name and the columns above.
          throw new IllegalStateException("Migration didn't properly handle hp_reviews(com.hp.pregnancy.room_database.entity.IAPModel).\n"
                  + " Expected:\n" + _infoHpReviews + "\n"
                  + " Found:\n" + _existingHpReviews);
        }
      }
    }, "7ae0759b16913ddfaf3c0aacc233d81b");
    // Passes the configured file name and the callback built above. With the SupportSQLite API, a
    // null name means an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the actual helper, so the SQLite implementation comes from the
    // configuration rather than from this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the tables created in createAllTables. A table left out of this list
    // gets no change tracking, so observers of it would not hear about writes.
    return new InvalidationTracker(this, "names","info","push_mother","push_other","questions","birthplan","daily","guides","hospitalbag","hp_posts","weight_length","weeks","weekly_fbpost","sizeguide","shopping","hp_reviews");
  }

  /**
   * Builds the baby names DAO on first use and returns the same instance afterwards.
   */
  @Override
  public BabyNamesDao babyNamesDao() {
    // Fast path: once the field is set, the volatile read returns the cached DAO without locking.
    if (_babyNamesDao != null) {
      return _babyNamesDao;
    } else {
      // Every accessor locks on this same database object, so first-time creation of different
      // DAOs is serialised through one monitor.
      synchronized(this) {
        // Re-checks under the lock because another thread may have created the DAO between the
        // unlocked read and acquiring the monitor. Skipping this would let two racing threads each
        // build an instance and overwrite the field.
        if(_babyNamesDao == null) {
          _babyNamesDao = new BabyNamesDao_Impl(this);
        }
        return _babyNamesDao;
      }
    }
  }

  /**
   * Same double-checked pattern: at most one InfoDao_Impl is built, constructed with this
   * database.
   */
  @Override
  public InfoDao infoDao() {
    if (_infoDao != null) {
      return _infoDao;
    } else {
      synchronized(this) {
        if(_infoDao == null) {
          _infoDao = new InfoDao_Impl(this);
        }
        return _infoDao;
      }
    }
  }

  /**
   * Returns the shared push mother DAO, creating it under the database lock only while the field
   * is still null.
   */
  @Override
  public PushMotherDao pushMotherDao() {
    if (_pushMotherDao != null) {
      return _pushMotherDao;
    } else {
      synchronized(this) {
        if(_pushMotherDao == null) {
          _pushMotherDao = new PushMotherDao_Impl(this);
        }
        return _pushMotherDao;
      }
    }
  }

  /**
   * Lazy single instance for the push other DAO. After the first call, later calls take only the
   * unlocked read.
   */
  @Override
  public PushOtherDao pushOtherDao() {
    if (_pushOtherDao != null) {
      return _pushOtherDao;
    } else {
      synchronized(this) {
        if(_pushOtherDao == null) {
          _pushOtherDao = new PushOtherDao_Impl(this);
        }
        return _pushOtherDao;
      }
    }
  }

  /**
   * Double-checked creation of the questions DAO. Concurrent first callers all receive the
   * instance stored in the field.
   */
  @Override
  public QuestionsDao questionsDao() {
    if (_questionsDao != null) {
      return _questionsDao;
    } else {
      synchronized(this) {
        if(_questionsDao == null) {
          _questionsDao = new QuestionsDao_Impl(this);
        }
        return _questionsDao;
      }
    }
  }

  /**
   * Builds WeightLengthDao_Impl around this database once. A non-null field means creation already
   * finished, thanks to the volatile write.
   */
  @Override
  public WeightLengthDao weightLengthDao() {
    if (_weightLengthDao != null) {
      return _weightLengthDao;
    } else {
      synchronized(this) {
        if(_weightLengthDao == null) {
          _weightLengthDao = new WeightLengthDao_Impl(this);
        }
        return _weightLengthDao;
      }
    }
  }

  /**
   * Returns the cached week DAO, or creates it under the lock if this is the first request.
   */
  @Override
  public WeekDao weekDao() {
    if (_weekDao != null) {
      return _weekDao;
    } else {
      synchronized(this) {
        if(_weekDao == null) {
          _weekDao = new WeekDao_Impl(this);
        }
        return _weekDao;
      }
    }
  }

  /**
   * Same lazy pattern for the weekly post DAO. The accessor's name and type are used as declared
   * by the parent class.
   */
  @Override
  public WeeklyFBPostdao weeklyFBPostdao() {
    if (_weeklyFBPostdao != null) {
      return _weeklyFBPostdao;
    } else {
      synchronized(this) {
        if(_weeklyFBPostdao == null) {
          _weeklyFBPostdao = new WeeklyFBPostdao_Impl(this);
        }
        return _weeklyFBPostdao;
      }
    }
  }

  /**
   * Creates the size guide DAO once per database instance and reuses it on every later call.
   */
  @Override
  public SizeGuideDao sizeGuideDao() {
    if (_sizeGuideDao != null) {
      return _sizeGuideDao;
    } else {
      synchronized(this) {
        if(_sizeGuideDao == null) {
          _sizeGuideDao = new SizeGuideDao_Impl(this);
        }
        return _sizeGuideDao;
      }
    }
  }

  /**
   * Lazy, thread-shared shopping DAO. The inner null check prevents a second construction when two
   * threads arrive together.
   */
  @Override
  public ShoppingDao shoppingDao() {
    if (_shoppingDao != null) {
      return _shoppingDao;
    } else {
      synchronized(this) {
        if(_shoppingDao == null) {
          _shoppingDao = new ShoppingDao_Impl(this);
        }
        return _shoppingDao;
      }
    }
  }

  /**
   * Backed by the field _hP_ReviewDao. Creation follows the same locked re-check as the other
   * accessors.
   */
  @Override
  public HP_ReviewDao hp_reviewDao() {
    if (_hP_ReviewDao != null) {
      return _hP_ReviewDao;
    } else {
      synchronized(this) {
        if(_hP_ReviewDao == null) {
          _hP_ReviewDao = new HP_ReviewDao_Impl(this);
        }
        return _hP_ReviewDao;
      }
    }
  }

  /**
   * Returns the birth plan DAO, building it at most once under this database's monitor.
   */
  @Override
  public BirthPlanDao birthPlanDao() {
    if (_birthPlanDao != null) {
      return _birthPlanDao;
    } else {
      synchronized(this) {
        if(_birthPlanDao == null) {
          _birthPlanDao = new BirthPlanDao_Impl(this);
        }
        return _birthPlanDao;
      }
    }
  }

  /**
   * Lazy creation of the daily DAO. Callers before and after initialisation all get the same
   * object.
   */
  @Override
  public DailyDao dailyDao() {
    if (_dailyDao != null) {
      return _dailyDao;
    } else {
      synchronized(this) {
        if(_dailyDao == null) {
          _dailyDao = new DailyDao_Impl(this);
        }
        return _dailyDao;
      }
    }
  }

  /**
   * Builds GuideDao_Impl on first request and caches it in the volatile field for unlocked reads
   * afterwards.
   */
  @Override
  public GuideDao guideDao() {
    if (_guideDao != null) {
      return _guideDao;
    } else {
      synchronized(this) {
        if(_guideDao == null) {
          _guideDao = new GuideDao_Impl(this);
        }
        return _guideDao;
      }
    }
  }

  /**
   * Returns the shared hospital bag DAO, created inside the synchronized block if the field is
   * still null.
   */
  @Override
  public HospitalBagDao hospitalBagDao() {
    if (_hospitalBagDao != null) {
      return _hospitalBagDao;
    } else {
      synchronized(this) {
        if(_hospitalBagDao == null) {
          _hospitalBagDao = new HospitalBagDao_Impl(this);
        }
        return _hospitalBagDao;
      }
    }
  }

  /**
   * Last accessor, same scheme: a single DailyBlogPostDao_Impl per database, created lazily and
   * reused by every caller.
   */
  @Override
  public DailyBlogPostDao dailyBlogPostDao() {
    if (_dailyBlogPostDao != null) {
      return _dailyBlogPostDao;
    } else {
      synchronized(this) {
        if(_dailyBlogPostDao == null) {
          _dailyBlogPostDao = new DailyBlogPostDao_Impl(this);
        }
        return _dailyBlogPostDao;
      }
    }
  }
}
