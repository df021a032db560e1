/*
 * Reads content.txt into named sections once, then writes each content table in turn: daily rows
 * for days 1 to 294, several tables per week for weeks 1 to 42, and one row per line for the other
 * sections. pick cycles through a section's texts, and linked lets the links section replace a
 * text for a given key. Every row goes through insert with bound values. Since this runs from
 * Room's onCreate, later edits to the asset reach only newly created databases.
 */
package com.hp.pregnancy.room_database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.hp.pregnancy.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fills the content tables when Room creates the database, from the asset content.txt and from
 * the week and day numbers. Room has written its identity hash by then, so the file passes
 * Room's check on every later open.
 */
class ContentLoader extends RoomDatabase.Callback {

    static final String ASSET = "content.txt";

    /** The birth plan categories in the order of the birth plan screens; the titles are their labels. */
    private static final int[] BIRTH_PLAN_TITLES = {R.string.environment, R.string.companions,
            R.string.dbFetalMonitoring, R.string.photosAndVideos, R.string.induction, R.string.painRelief,
            R.string.tearingAndEpisiotomy, R.string.duringLabor, R.string.dbCesareanBirth, R.string.delivery,
            R.string.birthingEquipment, R.string.afterDelivery, R.string.umbilicalCord, R.string.feeding,
            R.string.other};

    private final Context context;

    ContentLoader(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        Map<String, List<String[]>> s = readAsset();
        for (int day = 1; day <= 294; day++) {
            // pk and day are both the day number; text1 is the baby text unless links has a "day
            // N" entry.
            insert(db, "daily (pk, day, text1, text2, text3)", day, "Day " + day,
                    linked(s, "day " + day, pick(s, "daily_baby", day)), pick(s, "daily_mother", day), pick(s, "daily_todo", day));
        }
        for (int week = 1; week <= 42; week++) {
            insert(db, "weeks (week, title1, text1, title2, text2, title3, text3, title4, text4, title4_single,"
                            + " text4_single, title5, text5)", week,
                    "Your baby in week " + week, pick(s, "week_baby", week), "Your body", pick(s, "week_body", week),
                    "Tips", pick(s, "week_tips", week), "For your partner", linked(s, "week " + week, pick(s, "week_partner", week)),
                    "For you", linked(s, "week " + week, pick(s, "week_single", week)), "To do", pick(s, "week_todo", week));
            // One notification text per week, keyed by the week number, for the mother and for
            // other relations.
            insert(db, "push_mother (pk, text)", week, "Week " + week + " has started. See what is new for you and your baby.");
            insert(db, "push_other (pk, text)", week, "Week " + week + " has started. See how you can help this week.");
            insert(db, "weekly_fbpost (week, text)", week, "I am in week " + week + " of my pregnancy.");
            // One post per week on its last day: week 20 gives day 140, post_day "Day 140",
            // trimester "2" (weeks 14 to 27) and post_url "week-20".
            insert(db, "hp_posts (day, post_title, post_content, post_day, post_trimester, post_language, post_url)",
                    week * 7, "Week " + week, linked(s, "post " + week * 7, pick(s, "week_baby", week)), "Day " + week * 7,
                    week <= 13 ? "1" : week <= 27 ? "2" : "3", "en", "week-" + week);
        }
        for (String[] r : s.get("size")) {
            int week = Integer.parseInt(r[0]);
            double cm = Double.parseDouble(r[1]);
            int grams = Integer.parseInt(r[2]);
            // A length of 0 cm marks a week too small to measure: every size text is "-" and the
            // fruit name is empty.
            boolean measurable = cm > 0;
            // 25.6 cm gives 10.08 inches, shown as "10.1 inches"; Locale.US keeps the decimal
            // point whatever the device's locale.
            String lengthUs = measurable ? String.format(Locale.US, "%.1f inches", cm / 2.54) : "-";
            String weightUs = measurable ? ounces(grams) : "-";
            String lengthMetric = measurable ? String.format(Locale.US, "%.1f cm", cm) : "-";
            // Under 1 g shows "< 1 g", under 1000 g whole grams, otherwise kilograms: 3400 g gives
            // "3.40 kg".
            String weightMetric = !measurable ? "-" : grams < 1 ? "< 1 g" : grams < 1000 ? grams + " g"
                    : String.format(Locale.US, "%.2f kg", grams / 1000.0);
            insert(db, "sizeguide (pk, week, length_imperial, weight_imperial, length_metric, weight_metric,"
                            + " description, fruit_image, fruit_name)", week, "Week " + week, lengthUs, weightUs,
                    lengthMetric, weightMetric, measurable ? "Your baby is about the size of " + r[3] + "."
                            : "Your baby is too small to measure yet.", "tab_size_icon", measurable ? r[3] : "");
            insert(db, "weight_length (days, length_us, weight_us, length_metric, weight_metric)", week * 7,
                    lengthUs, weightUs, lengthMetric, weightMetric);
        }
        for (String[] r : s.get("guides")) {
            // Guide lines are pk|parent|title|filename; the title fills both title and pagetitle,
            // a missing filename is stored as null, and seq is the pk as text.
            insert(db, "guides (pk, parent, title, pagetitle, filename, seq)", Integer.parseInt(r[0]),
                    Integer.parseInt(r[1]), r[2], r[2], r.length > 3 ? r[3] : null, r[0]);
        }
        int pk = 0;
        for (String[] r : s.get("info")) {
            pk++;
            // pk counts the info lines from 1; seq is pk padded to two digits, so 7 becomes "07"
            // and text order matches number order up to 99.
            insert(db, "info (pk, title, icon, pagetitle, filename, seq)", pk, r[0], "", r[0], r[1],
                    String.format(Locale.US, "%02d", pk));
        }
        pk = 0;
        for (String[] r : s.get("questions")) {
            insert(db, "questions (pk, category, question)", ++pk, r[0], r[1]);
        }
        pk = 0;
        for (String[] r : s.get("shopping")) {
            insert(db, "shopping (pk, category, detail)", ++pk, r[0], r[1]);
        }
        pk = 0;
        for (String[] r : s.get("hospitalbag")) {
            insert(db, "hospitalbag (pk, category, detail)", ++pk, r[0], r[1]);
        }
        pk = 0;
        for (String[] r : s.get("birthplan")) {
            // The first field indexes BIRTH_PLAN_TITLES from 0 to 14, and the label is resolved in
            // the device's language at the moment the database is created.
            insert(db, "birthplan (pk, title, detail)", ++pk,
                    context.getString(BIRTH_PLAN_TITLES[Integer.parseInt(r[0])]), r[1]);
        }
        pk = 0;
        Map<String, Integer> seq = new HashMap<>();
        for (String[] r : s.get("names")) {
            // seq counts the names of each language separately in file order: the third line for a
            // language gets 3, whatever other languages came between.
            Integer n = seq.containsKey(r[0]) ? seq.get(r[0]) + 1 : 1;
            seq.put(r[0], n);
            insert(db, "names (pk, lang, seq, boy, girl, boy1, girl1)", ++pk, r[0], n, r[1], r[2],
                    r.length > 3 ? r[3] : null, r.length > 4 ? r[4] : null);
        }
        pk = 0;
        for (String[] r : s.get("reviews")) {
            insert(db, "hp_reviews (pk, reviewer, comment)", ++pk, r[0], r[1]);
        }
    }

    private static void insert(SupportSQLiteDatabase db, String tableAndColumns, Object... values) {
        // One placeholder per value, so three values give "?,?,?". The texts are bound, not
        // spliced into the SQL; only the table and column list is concatenated.
        StringBuilder marks = new StringBuilder("?");
        for (int i = 1; i < values.length; i++) {
            marks.append(",?");
        }
        db.execSQL("INSERT INTO " + tableAndColumns + " VALUES (" + marks + ")", values);
    }

    /** The lines of a text section taken in turn: number 1 gets the first line. */
    private static String pick(Map<String, List<String[]>> sections, String name, int number) {
        List<String[]> lines = sections.get(name);
        // Cycles when the section has fewer lines than numbers: with 3 lines, number 5 gives index
        // (5 - 1) % 3 = 1, the second line. The section must hold at least one line.
        return lines.get((number - 1) % lines.size())[0];
    }

    /** The "links" section's text for the key (a day, week or post with a cross link), else the text given. */
    private static String linked(Map<String, List<String[]>> sections, String key, String text) {
        for (String[] r : sections.get("links")) {
            if (r[0].equals(key)) {
                return r[1];
            }
        }
        return text;
    }

    private static String ounces(int grams) {
        // Rounded to whole ounces, then split into pounds: 3400 g is about 119.9 oz, rounded to
        // 120 and shown as "7 lb 8 oz"; 300 g gives "11 oz".
        long oz = Math.round(grams / 28.3495);
        return oz < 1 ? "< 1 oz" : oz < 16 ? oz + " oz" : (oz / 16) + " lb " + (oz % 16) + " oz";
    }

    private Map<String, List<String[]>> readAsset() {
        Map<String, List<String[]>> sections = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET), "UTF-8"))) {
            List<String[]> current = null;
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[")) {
                    current = new ArrayList<>();
                    // A line such as [daily_baby] opens that section; the brackets are cut off by
                    // dropping the first and last character, and a repeated name replaces the
                    // earlier list.
                    sections.put(line.substring(1, line.length() - 1), current);
                } else {
                    // Fields are split on |, escaped because split takes a regex; the file must
                    // have a section header before its first data line.
                    current.add(line.split("\\|"));
                }
            }
        } catch (IOException e) {
            // A read failure becomes an unchecked exception, so database creation stops rather
            // than leaving empty tables.
            throw new IllegalStateException("Content asset " + ASSET + " cannot be read", e);
        }
        return sections;
    }
}
