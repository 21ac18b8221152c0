/*
 * Static helpers for string editing, decimal arithmetic and formatting, date text conversion, and
 * a few Android device actions. String helpers mostly delegate to Commons Lang StringUtils and
 * turn null or empty input into "". Decimal helpers check String input with isValidDecimal,
 * convert it with toBigDecimal and format the result in decimal(BigDecimal, int, RoundingMode,
 * boolean). Date helpers reduce text to digits with stringFilter, pick a SimpleDateFormat pattern
 * from the digit count, and usually emit the 14-digit PLAIN_DATE form. Every field is a static
 * final constant and each call builds its own formatter, so methods share no mutable state and can
 * be called in any order.
 */
package com.valnevo.blackdoplanet.common.untils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * Used purely as a namespace; many constants just spell out their own values and stand in for
 * literals in the methods below.
 */
public class $
{
    public final static String LOG_TAG = "Dollar$";
    
    /**
     * Typed as Object, so passing it where a String or other typed parameter is expected needs a
     * cast.
     */
    public final static Object NULL = null;
    
    /**
     * Unboxed from Boolean.TRUE when the class loads, so tests such as isEmpty(s) == NO elsewhere
     * in the class are plain boolean negation.
     */
    public final static boolean YES = Boolean.TRUE;
    
    public final static boolean NO = Boolean.FALSE;
    
    /**
     * Same value that indexOf and lastIndexOf return when the search string is absent or either
     * argument is null.
     */
    public final static int NOT_FOUND = -1;
    
    public final static int NO_ID = -1;
    
    public final static int ZERO = 0;
    
    public final static String ZERO_STRING = "0";
    
    public final static float ZERO_F = 0.0f;
    
    public final static double ZERO_FF = 0.0d;
    
    public final static int ONE = 1;
    
    public final static String ONE_STRING = "1";
    
    public final static float ONE_F = 1.0f;
    
    public final static double ONE_FF = 1.0d;
    
    public final static int TWO = 2;
    
    public final static String TWO_STRING = "2";
    
    public final static int THREE = 3;
    
    public final static String THREE_STRING = "3";
    
    public final static int FOUR = 4;
    
    public final static String FOUR_STRING = "4";
    
    public final static int FIVE = 5;

    public final static int TWELVE = 12;
    
    @Deprecated
    public final static String TWELVE_STRING = "12";
    
    public final static int FIFTEEN = 15;
    
    @Deprecated
    public final static int TWENTY_FIVE = 25;
    
    @Deprecated
    public final static String FIFTY_STRING = "50";
    
    @Deprecated
    public final static int HUNDRED_FIFTEEN = 115;
    
    @Deprecated
    public final static int HUNDRED_SIXTY = 160;
    
    public final static int EIGHTTEEN = 18;
    
    public final static int NINETEEN = 19;
    
    public final static int TWENTY = 20;
    
    public final static int THIRTY = 30;
    
    public final static int FOURTY = 40;
    
    public final static int FIFTY = 50;
    
    @Deprecated
    public final static int TWOHUNDRED = 200;
    
    public final static int SIXTY = 60;
    
    public final static int SEVENTY = 70;
    
    public final static int EIGHTY = 80;
    
    public final static int NINETY = 90;
    
    public final static int HUNDRED = 100;
    
    public final static int THIRTEEN = 13;
    
    public final static int SIX = 6;
    
    public final static int SEVEN = 7;
    
    public final static int EIGHT = 8;
    
    public final static int NINE = 9;
    
    public final static int TEN = 10;
    
    public final static int ELEVEN = 11;
    
    public final static int FOURTEEN = 14;
    
    public final static int SIXTEEN = 16;
    
    public final static int SEVENTEEN = 17;
    
    @Deprecated
    public final static int ONE_THOUSAND = 1000;
    
    /**
     * Same value as the deprecated ONE_THOUSAND above.
     */
    public final static int THOUSAND = 1000;
    
    public final static int TEN_THOUSANDS = 10000;
    
    public final static int HUNDRED_THOUSANDS = 100000;
    
    public final static String MINUS_ONE_STRING = "-1";
    
    public final static int MINUS_ONE = -1;
    
    public final static float MINUS_ONE_F = -1.0f;
    
    public final static double MINUS_ONE_FF = -1.0d;
    
    public final static String MINUS_TWO_STRING = "-2";
    
    public final static int MINUS_TWO = -2;

    /**
     * Added before the int cast in dipToPx and pxToDip so that truncation rounds non-negative
     * results to the nearest whole pixel.
     */
    public final static float ZERO_POINT_FIVE_F = 0.5f;
    
    public final static double ZERO_POINT_FIVE_FF = 0.5d;
    
    public final static String MINUS = "-";
    
    public final static String SPACE = " ";
    
    /**
     * Holds the full-width ideographic space; String.trim, and therefore isBlank, only strips
     * characters up to U+0020, so this character is not treated as blank.
     */
    public final static String EM_SPACE = "　";
    
    /**
     * Together with SPACE and HT, these are the only strings isWhiteSpace accepts, each only as a
     * complete string.
     */
    public final static String CRLF = "\r\n";
    
    public final static String CR = "\r";
    
    public final static String LF = "\n";
    
    public final static String HT = "\t";
    
    public final static String QUOTATION = "\"";
    
    public final static String EMPTY_STRING = "";
    
    /**
     * Used as a character set by stringFilter; only membership is tested, so the order of the
     * digits has no effect.
     */
    public final static String NUMBERS = "1234567890";
    
    public final static String DOLLAR = "$";
    
    public final static String COMMA = ",";
    
    public final static String POINT = ".";
    
    public final static String PLUS = "+";
    
    public final static String PERCENT = "%";
    
    public final static String HYPHEN = "-";
    
    public final static String SLASH = "/";
    
    public final static String LEFT_BRACKET = "(";
    
    public final static String RIGHT_BRACKET = ")";

    public final static String LEFT_SQUARE_BRACKET = "[";
    
    public final static String RIGHT_SQUARE_BRACKET = "]";
    
    public final static String LEFT_ANGLE_BRACKET = "<";
    
    public final static String RIGHT_ANGLE_BRACKET = ">";
    
    public final static String EQUAL = "=";
    
    public final static String COLON = ":";
    
    /**
     * These pattern letters serve twice: as SimpleDateFormat fragments located by findDatePart,
     * and as interval keys in dateDiff, dateCompute and dateReplace; MONTH "MM" and MINUTE "mm"
     * differ only in case, and the comparisons are case-sensitive.
     */
    public final static String YEAR = "yyyy";
    
    public final static String YEAR_SHORT = "yy";
    
    public final static String MONTH = "MM";
    
    public final static String DAY = "dd";
    
    public final static String HOUR = "HH";
    
    public final static String MINUTE = "mm";
    
    /**
     * Canonical 14-digit form produced by the plain* methods, dateCompute and dateReplace, and
     * expected by strToDate(String, Date) and isValidDate(String).
     */
    public final static String PLAIN_DATE = "yyyyMMddHHmmss";
    
    public final static String SECOND = "ss";
    
    /**
     * getDateFormat counts the %s placeholders of templates like these; only counts of 3, 5 or 6
     * are formatted, requiring 8, 12 or 14 input digits.
     */
    @Deprecated
    public final static String HYPHEN_YMD = "%s-%s-%s";
    
    @Deprecated
    public final static String SLASH_YMD = "%s/%s/%s";
    
    @Deprecated
    public final static String CNYMD = "%s年%s月%s日";
    
    @Deprecated
    public final static String CN_YMDHM = "%s年%s月%s日 %s时%s分";
    
    @Deprecated
    public final static String CN_YMDHMS = "%s年%s月%s日 %s时%s分%s秒";
    
    @Deprecated
    public final static String JP_YMDHM = "%s年%s月%s日 %s時%s分";
    
    @Deprecated
    public final static String JP_YMDHMS = "%s年%s月%s日 %s時%s分%s秒";
    
    @Deprecated
    public final static String HYPHEN_YMDHM = "%s-%s-%s %s:%s";
    
    @Deprecated
    public final static String SLASH_YMDHM = "%s/%s/%s %s:%s";
    
    @Deprecated
    public final static String HYPHEN_YMDHMS = "%s-%s-%s %s:%s:%s";
    
    @Deprecated
    public final static String SLASH_YMDHMS = "%s/%s/%s %s:%s:%s";
    
    @Deprecated
    public final static String JP_YMDHM1 = "%s年%s月%s日 %s:%s";

    @Deprecated
    public final static String JP_YMDHMS1 = "%s年%s月%s日 %s:%s:%s";
    
    @Deprecated
    public final static String CN_YMDHM1 = "%s年%s月%s日 %s:%s";
    
    @Deprecated
    public final static String CN_YMDHMS1 = "%s年%s月%s日 %s:%s:%s";
    
    public static final String SESSION_ID = "sessionID";
    
    public static final String SCREEN_NO = "screenNo";
    
    public static final String BUSINESS_TYPE = "businessType";
    
    public static final String COMPANY_CODE = "companyCode";
    
    public static final String ACCOUNT_KIND = "accountKind";
    
    public static final String CUSTOMER_CODE = "customerCode";
    
    public static final String CHANNEL_TYPE = "channelType";
    
    /**
     * These values match RingtoneManager.TYPE_RINGTONE, TYPE_NOTIFICATION and TYPE_ALARM, so they
     * can be passed straight to play.
     */
    public final static int RINGTONE_TYPE_RINGTONE = 1;
    
    public final static int RINGTONE_TYPE_NOTIFICATION = 2;
    
    public final static int RINGTONE_TYPE_ALARM = 4;
    
    // -----------------------------------------------------------------------------------------------------------------
    
    public static String left(String s, int n)
    {
        // StringUtils.left returns null for null input, "" for a negative n, and the whole string
        // when n exceeds its length.
        return StringUtils.left(s, n);
    }
    
    public static String right(String s, int n)
    {
        // Mirror of left for the trailing n characters, with the same null and negative rules.
        return StringUtils.right(s, n);
    }
    
    public static String mid(String s, int pos, int n)
    {
        // StringUtils.mid treats a negative pos as 0 and returns "" when pos lies past the end;
        // findDatePart uses it to cut fixed-width date fields.
        return StringUtils.mid(s, pos, n);
    }
    
    public static String[] split(String str, String separatorChars)
    {
        // separatorChars is a set of single characters, not a regex or a whole delimiter; adjacent
        // separators collapse and no empty tokens come back, so split("a..b", ".") yields [a, b],
        // and null input yields null.
        return StringUtils.split(str, separatorChars);
    }
    
    public static String replace(String text, String searchString, String replacement)
    {
        // Null stays null and "" stays ""; StringUtils.replace also returns text unchanged when
        // searchString is null or empty or replacement is null.
        return (isNull(text)) ? null : (isEmpty(text)) ? EMPTY_STRING : StringUtils.replace(text, searchString, replacement);
    }
    
    public static String trimToEmpty(String str)
    {
        // Strips characters up to U+0020 from both ends; null, "" and all-whitespace input all end
        // as "".
        return (isEmpty(str)) ? EMPTY_STRING : StringUtils.trimToEmpty(str);
    }
    
    public static String trimLeft(String str)
    {
        // Finds where the trimmed text starts inside the original and keeps everything from there,
        // so trailing whitespace survives: "  ab  " gives "ab  ". The first occurrence is the
        // right one because the trimmed text begins with a non-whitespace character and everything
        // before it is whitespace.
        return (isEmpty(str)) ? EMPTY_STRING : StringUtils.substring(str, indexOf(str, str.trim()));
    }
    
    public static String trimRight(String str)
    {
        // Keeps index 0 up to the end of the trimmed text: for "  ab  " the match is at 2, plus
        // length 2 gives substring(0, 4), which is "  ab".
        return (isEmpty(str)) ? EMPTY_STRING : StringUtils.substring(str, ZERO, indexOf(str, str.trim()) + str.trim().length());
    }
    
    public static String stripToEmpty(String str)
    {
        return StringUtils.stripToEmpty(str);
    }
    
    public static String lowerCase(String str)
    {
        return StringUtils.lowerCase(str);
    }
    
    public static String upperCase(String str)
    {
        return StringUtils.upperCase(str);
    }
    
    public static String capitalize(String str)
    {
        return StringUtils.capitalize(str);
    }
    
    public static String uncapitalize(String str)
    {
        return StringUtils.uncapitalize(str);
    }
    
    public static boolean equals(String str1, String str2)
    {
        // Null-safe: two nulls are equal, but null and "" are not.
        return StringUtils.equals(str1, str2);
    }
    
    public static int indexOf(String str, String searchStr)
    {
        // Null string or null search gives -1; an empty search on a non-null string gives 0.
        return StringUtils.indexOf(str, searchStr);
    }
    
    public static int lastIndexOf(String str, String searchStr)
    {
        return StringUtils.lastIndexOf(str, searchStr);
    }
    
    public static boolean isStartWith(String str, String searchStr)
    {
        // Null-safe; StringUtils.startsWith reports true when both arguments are null and false
        // when only one is.
        return StringUtils.startsWith(str, searchStr);
    }
    
    public static boolean isNotStartWith(String str, String searchStr)
    {
        return isStartWith(str, searchStr) == NO;
    }
    
    public static boolean isEndsWith(String str, String searchStr)
    {
        return StringUtils.endsWith(str, searchStr);
    }
    
    public static boolean isNotEndsWith(String str, String searchStr)
    {
        return isEndsWith(str, searchStr) == NO;
    }
    
    public static boolean isContains(String str, String searchStr)
    {
        return StringUtils.contains(str, searchStr);
    }
    
    public static boolean isNotContains(String str, String searchStr)
    {
        return isContains(str, searchStr) == NO;
    }

    public static boolean isBlank(String str)
    {
        // Null, "", and strings made only of characters up to U+0020 count as blank; EM_SPACE does
        // not.
        return (str == null || str.trim().length() == 0);
    }

    public static boolean isNotBlank(String str)
    {
        return isBlank(str) == NO;
    }

    public static String blankIs(String str, String defaultStr)
    {
        // Returns defaultStr for null, empty and whitespace-only input; otherwise str is returned
        // untrimmed.
        return isBlank(str) == NO ? str : defaultStr;
    }
    
    public static boolean isWhiteSpace(String str)
    {
        // The whole string must equal one of the five values: " " and "\r\n" match, but "  " or "
        // \t" do not, and null matches none.
        return (equals(SPACE, str) || equals(CR, str) || equals(LF, str) || equals(CRLF, str) || equals(HT, str));
    }
    
    public static boolean isNotWhiteSpace(String str)
    {
        return isWhiteSpace(str) == NO;
    }
    
    public static String whiteSpaceIs(String str, String defaultStr)
    {
        return isWhiteSpace(str) == NO ? str : defaultStr;
    }
    
    public static boolean isSpace(String str)
    {
        // True only for exactly one ASCII space.
        return equals(SPACE, str);
    }
    
    public static boolean isNotSpace(String str)
    {
        return isSpace(str) == NO;
    }
    
    public static String spaceIs(String str, String defaultStr)
    {
        return isSpace(str) == NO ? str : defaultStr;
    }
    
    public static boolean isZero(String str)
    {
        // Empty or null gives false and "0" short-cuts to true; other text is parsed with a
        // fallback of -1, so "0.00", "-0" and " 0 " count as zero while "abc" becomes -1 and does
        // not.
        return isEmpty(str) ? NO : equals(str, ZERO_STRING) ? YES : toDouble(str, MINUS_ONE_FF) - ZERO_FF == ZERO_FF ? YES : NO;
    }
    
    public static boolean isNotZero(String str)
    {
        return isZero(str) == NO;
    }
    
    public static String zeroIs(String str, String defaultStr)
    {
        return isZero(str) == NO ? str : defaultStr;
    }

    public static boolean isNotEmpty(String str)
    {
        return isEmpty(str) == NO;
    }
    
    public static boolean isEmpty(String str)
    {
        // Only null and length 0 are empty; " " is not.
        return StringUtils.isEmpty(str);
    }
    
    public static String emptyIs(String str, String defaultStr)
    {
        return isEmpty(str) == NO ? str : defaultStr;
    }
    
    public static boolean isNull(Object obj)
    {
        return obj == null;
    }
    
    public static boolean isNotNull(Object obj)
    {
        return obj != null;
    }
    
    public static Object nullIs(Object obj, Object defaultObj)
    {
        // Returns Object, so callers must cast the result back to the type they passed.
        return isNull(obj) == NO ? obj : defaultObj;
    }
    
    public static String repeat(String str, int repeat)
    {
        // StringUtils.repeat returns null for null input and "" for a zero or negative count; the
        // padding methods rely on the latter.
        return StringUtils.repeat(str, repeat);
    }
    
    public static int length(String str)
    {
        // Null counts as length 0, so every length comparison below treats null like "".
        return StringUtils.length(str);
    }
    
    public static boolean lengthIs(String str, int length)
    {
        // lengthIs(null, 0) is true, because null has length 0.
        return length(str) == length;
    }
    
    public static boolean lengthEquals(String str, String strToCompare)
    {
        return length(str) == length(strToCompare);
    }
    
    public static boolean longerThan(String str, int length)
    {
        return length(str) > length;
    }
    
    public static boolean shorterThan(String str, int length)
    {
        return length(str) < length;
    }
    
    public static boolean longerThan(String str, String strToCompare)
    {
        return length(str) > length(strToCompare);
    }
    
    public static boolean shorterThan(String str, String strToCompare)
    {
        return length(str) < length(strToCompare);
    }
    
    public static String append(String str, String appendStr)
    {
        // Each side falls back to "", so the result is never null: append(null, "x") gives "x".
        return emptyIs(str, EMPTY_STRING) + emptyIs(appendStr, EMPTY_STRING);
    }
    
    /**
     * appends every element of args to str; null and empty elements are skipped.
     * <br>e.g. 
     * <br>append("a", "b", "c") returns "abc"
     * 
     * @param str
     * @param args
     * @return
     */
    public static String append(String str, String... args)
    {
        // A null head becomes ""; a null args array throws NullPointerException in the loop.
        StringBuilder sb = new StringBuilder(nullToEmpty(str));
        for (String s : args)
        {
            // Without this step a null element would be appended by StringBuilder as the text
            // "null".
            s = isEmpty(s) ? EMPTY_STRING : s;
            sb.append(s);
        }
        return sb.toString();
    }
    
    /**
     * concatenates array elements without delimiter; null and empty elements are skipped.
     * <br>e.g. 
     * <br>join("a", "b", "c") returns "abc"
     * 
     * @param args
     * @return
     */
    public static String join(String... args)
    {
        // Same as append with an empty head; calling it with no arguments returns "".
        StringBuilder sb = new StringBuilder(EMPTY_STRING);
        for (String s : args)
        {
            s = isEmpty(s) ? EMPTY_STRING : s;
            sb.append(s);
        }
        return sb.toString();
    }
    
    public static String insertAt(String str, String strToInsert, int pos)
    {
        // An empty or null str yields "" whatever strToInsert is; an empty strToInsert leaves a
        // non-empty str unchanged.
        if (isEmpty(str))
        {
            str = !isEmpty(strToInsert) ? EMPTY_STRING : EMPTY_STRING;
        }
        else if (!isEmpty(strToInsert))
        {
            // pos equal to the length appends at the end, while negative or too-large positions
            // leave str unchanged; insertIfFirstFound relies on this to ignore a miss of -1.
            // Example: insertAt("abc", "X", 1) gives "aXbc".
            if (0 <= pos && pos <= str.length())
            {
                StringBuilder sb = new StringBuilder(str);
                sb.insert(pos, strToInsert);
                str = sb.toString();
            }
        }
        return str;
    }
    
    public static String insertIfFirstFound(String str, String searchStr, String strToInsert)
    {
        if (!isEmpty(strToInsert))
        {
            // Inserts before the first match: ("a-b-c", "-", "+") gives "a+-b-c"; when searchStr
            // is absent, indexOf gives -1 and insertAt leaves str as it was.
            str = insertAt(str, strToInsert, indexOf(str, searchStr));
        }
        return str;
    }
    
    public static String insertIfFound(String str, String searchStr, String strToInsert)
    {
        if (!isEmpty(strToInsert))
        {
            // Each insertion pushes the match right by strToInsert's length, so the next search
            // skips it. For ("a-b-c", "-", "+"): pos 1 gives "a+-b-c", the search resumes at 3 and
            // finds 4, giving "a+-b+-c", then resumes at 6 and stops.
            String resultStr = String.valueOf(str);
            // continue searching after the occurrence just handled
            for (int pos = indexOf(resultStr, searchStr); 0 <= pos;
                 pos = StringUtils.indexOf(resultStr, searchStr, pos + strToInsert.length() + length(searchStr)))
            {
                resultStr = insertAt(resultStr, strToInsert, pos);
            }
            str = resultStr;
        }
        return str;
    }
    
    public static String deleteCharAt(String str, int pos)
    {
        if (!isEmpty(str))
        {
            // Positions outside 0..length-1 leave str unchanged rather than throwing.
            if (0 <= pos && pos < str.length())
            {
                StringBuilder sb = new StringBuilder(str);
                sb.deleteCharAt(pos);
                str = sb.toString();
            }
        }
        return str;
    }
    
    public static String deleteFrom(String str, int from, int to)
    {
        // Null or empty str gives ""; a from outside 0..length, or a to below from, leaves str
        // unchanged.
        if (isEmpty(str))
        {
            str = EMPTY_STRING;
        }
        else if (0 <= from && from <= str.length())
        {
            // StringBuilder.delete clamps a to beyond the length to the end: ("abcdef", 1, 3)
            // gives "adef", and ("abc", 1, 99) gives "a".
            if (from <= to)
            {
                StringBuilder sb = new StringBuilder(str);
                sb.delete(from, to);
                str = sb.toString();
            }
        }
        return str;
    }
    
    public static String deleteFrom(String str, int pos)
    {
        // Deletes from pos to the end: ("abcdef", 2) gives "ab".
        return isEmpty(str) ? EMPTY_STRING : deleteFrom(str, pos, str.length());
    }
    
    public static String deleteAll(String str, String strToDelete)
    {
        String resultStr;
        
        // An empty or null strToDelete returns "" even when str has content.
        if (isEmpty(strToDelete))
        {
            resultStr = EMPTY_STRING;
        }
        else if (isEmpty(str))
        {
            resultStr = EMPTY_STRING;
        }
        else
        {
            resultStr = String.valueOf(str);
            // Each pass rescans from the start, so occurrences formed when the remaining parts
            // join are removed too: "XXYY" minus "XY" becomes "XY", then "".
            for (int pos = indexOf(resultStr, strToDelete); 0 <= pos; pos = indexOf(resultStr, strToDelete))
            {
                resultStr = deleteIfFirstFound(resultStr, strToDelete);
            }
        }
        
        return resultStr;
    }
    
    public static String deleteIfFirstFound(String str, String strToDelete)
    {
        if (isEmpty(str))
        {
            str = EMPTY_STRING;
        }
        else if (isEmpty(strToDelete) == NO)
        {
            // On a miss, pos is -1 and deleteFrom receives from = -1, which fails its from >= 0
            // check, so str comes back unchanged.
            int pos = indexOf(str, strToDelete);
            str = deleteFrom(str, pos, strToDelete.length() + pos);
        }
        return str;
    }
    
    public static String prefix(String str, String prefixStr)
    {
        // A null str is treated as ""; an empty prefixStr returns str (or "" for null) unchanged.
        return insertAt(nullToEmpty(str), prefixStr, ZERO);
    }
    
    public static String paddingLeft(String str, int length, String paddingStr)
    {
        if (isEmpty(str))
        {
            // With no text, a single-character pad repeated length times is the result; a
            // multi-character or empty pad gives "".
            return (isNotEmpty(paddingStr) && paddingStr.length() == ONE) ? repeat(paddingStr, length) : EMPTY_STRING;
        }
        else
        {
            // The left padding count is length minus the text length: ("7", 3, "0") gives left 2
            // and "007"; text longer than length makes left negative, and paddingCenter then
            // returns "".
            return paddingCenter(str, length, length - str.length(), paddingStr);
        }
    }
    
    public static String paddingRight(String str, int length, String paddingStr)
    {
        if (isEmpty(str))
        {
            return (isNotEmpty(paddingStr) && paddingStr.length() == ONE) ? repeat(paddingStr, length) : EMPTY_STRING;
        }
        else
        {
            // All padding goes to the right: ("7", 3, " ") gives "7  "; text longer than length
            // gives "".
            return paddingCenter(str, length, ZERO, paddingStr);
        }
    }
    
    public static String paddingCenter(String str, int length, int left, String paddingStr)
    {
        // length is the total width and left the number of pad characters before str; the right
        // count is whatever remains. Example: ("ab", 6, 1, "*") gives right count 6 - 1 - 2 = 3
        // and "*ab***". Negative or inconsistent sizes give "".
        if (length >= ZERO && left >= ZERO && left <= length)
        {
            // The pad must be exactly one character; null, "" or longer pads produce "".
            if ((isNotEmpty(paddingStr) == NO) || (paddingStr.length() > ONE))
            {
                str = EMPTY_STRING;
            }
            else if (isEmpty(str))
            {
                str = repeat(paddingStr, length);
            }
            else
            {
                int dRepeat = length - left - str.length();
                
                // Negative when str plus the left padding is wider than length, and the result is
                // then "" rather than a truncated string.
                if (dRepeat < ZERO)
                {
                    str = EMPTY_STRING;
                }
                else
                {
                    str = append(prefix(str, repeat(paddingStr, left)), repeat(paddingStr, dRepeat));
                }
            }
        }
        else
        {
            str = EMPTY_STRING;
        }

        return str;
    }

    public static String paddingLeft(String str, int length, int paddingNum)
    {
        // The number becomes its decimal text, so only 0 to 9 work as pads; paddingNum 10 becomes
        // "10", which is two characters, and yields "".
        return paddingLeft(str, length, String.valueOf(paddingNum));
    }

    public static String paddingRight(String str, int length, int paddingNum)
    {
        return paddingRight(str, length, String.valueOf(paddingNum));
    }

    public static String paddingCenter(String str, int length, int left, int paddingNum)
    {
        return paddingCenter(str, length, left, String.valueOf(paddingNum));
    }

    public static String paddingLeft(String str, int length, char paddingChar)
    {
        return paddingLeft(str, length, String.valueOf(paddingChar));
    }

    public static String paddingRight(String str, int length, char paddingChar)
    {
        return paddingRight(str, length, String.valueOf(paddingChar));
    }

    public static String paddingCenter(String str, int length, int left, char paddingChar)
    {
        return paddingCenter(str, length, left, String.valueOf(paddingChar));
    }
    
    public static String nullToEmpty(String str)
    {
        return (str == null ? EMPTY_STRING : str);
    }
    
    public static Object nullToEmpty(Object obj)
    {
        // Null becomes the String "", so callers always get a non-null Object whose toString is
        // empty.
        return (obj == null ? EMPTY_STRING : obj);
    }
    
    public static String string(String str, String strDefault)
    {
        // Same as emptyIs: strDefault replaces both null and "".
        return !isEmpty(str) ? str : strDefault;
    }
    
    public static int toInt(String str)
    {
        return toInt(str, ZERO);
    }
    
    public static int toInt(String str, int defaultValue)
    {
        // Integer.parseInt does not trim, so " 12" falls back to the default, as do values outside
        // the int range; toInt(str) uses 0 as the default.
        if (!isEmpty(str))
        {
            try
            {
                defaultValue = Integer.parseInt(str);
            }
            catch (NumberFormatException nfe)
            {
                ;
            }
        }
        return defaultValue;
    }
    
    public static double toDouble(String str)
    {
        return toDouble(str, ZERO_FF);
    }
    
    public static double toDouble(String str, double defaultValue)
    {
        if (!isEmpty(str))
        {
            try
            {
                // Double.parseDouble trims surrounding whitespace and also accepts exponent forms
                // such as "1e3" and the words "NaN" and "Infinity".
                defaultValue = Double.parseDouble(str);
            }
            catch (NumberFormatException nfe)
            {
                ;
            }
        }
        return defaultValue;
    }
    
    public static long toLong(String str)
    {
        // NumberUtils returns 0 for null or unparsable text.
        return NumberUtils.toLong(str);
    }
    
    public static long toLong(String str, long defaultValue)
    {
        return NumberUtils.toLong(str, defaultValue);
    }
    
    public static float toFloat(String str)
    {
        // NumberUtils returns 0.0f for null or unparsable text.
        return NumberUtils.toFloat(str);
    }
    
    public static float toFloat(String str, float defaultValue)
    {
        return NumberUtils.toFloat(str, defaultValue);
    }
    
    public static Date toDate(String str)
    {
        // Goes through strToDate(String), which first reduces the text to digits with
        // plainDateTime, so separated forms are accepted; returns null when parsing fails.
        return strToDate(str);
    }
    
    public static Date toDate(String str, Date defaultValue)
    {
        // Goes through strToDate(String, Date), which parses the raw text against PLAIN_DATE
        // without plainDateTime's digit filtering.
        return strToDate(str, defaultValue);
    }
    
    /**
     * <br>获取带小数位的价格
     * <br>整数部分之间加","的话，返回结果也包含","
     * 
     * @param price 原价格字符串
     * @param pricech 有效小数位数
     * @param priceunit 单位
     * @param isShowUnit 是否包含单位
     * @return
     */
    public static String getShowPrice(String price, String pricech, String priceunit, boolean isShowUnit)
    {
        // An empty price gives ""; so does a request to show the unit when no unit is given.
        if ((isEmpty(price)) || ((isEmpty(priceunit)) && (isShowUnit)))
        {
            return EMPTY_STRING;
        }

        price = trimToEmpty(price);
        
        // StringUtils.split treats "\\." as the character set {backslash, dot}, so the price is
        // cut at each dot (or backslash) and empty pieces are dropped.
        String[] prices = split(price, "\\.");

        // Fallback result: with three or more dot-separated parts, none of the branches below
        // match and only the integer part is returned.
        String strRes = prices[0];

        // A non-numeric or empty pricech counts as 0, meaning integer part only.
        int intPricech = toInt(pricech, ZERO);
        
        if (intPricech <= ZERO)
        {
            strRes = prices[0];
        }
        else if (prices.length == ONE)
        {
            // No fraction in the input: "12" with 2 places gives "12.00".
            strRes = join(strRes, POINT, repeat(ZERO_STRING, intPricech));
        }
        else if (prices.length == TWO && intPricech <= prices[ONE].length())
        {
            // Excess fraction digits are cut off, not rounded: "12.345" with 2 places gives
            // "12.34".
            strRes = join(prices[0], POINT, left(prices[1], intPricech));
        }
        else if (prices.length == TWO && intPricech > prices[ONE].length())
        {
            // Short fraction is zero-filled: "12.3" with 2 places gives "12" + "." + "3" + "0",
            // which is "12.30".
            strRes = join(prices[0], POINT, left(prices[1], intPricech), repeat(ZERO_STRING, intPricech - prices[ONE].length()));
        }

        if (isShowUnit)
        {
            // The unit follows after a single space, for example "12.30 kg".
            strRes = join(strRes, SPACE, priceunit);
        }
        
        return strRes;
    }
    
    public static String appendUnit(String str, String strUnit)
    {
        // Either part empty gives ""; otherwise "5" and "kg" give "5 kg".
        return (isEmpty(str) || isEmpty(strUnit)) ? EMPTY_STRING : append(append(str, SPACE), strUnit);
    }
    
    public static String appendQuotation(String str)
    {
        // Uses the varargs append, so a null str yields just the two quote marks.
        return append(QUOTATION, str, QUOTATION);
    }
    
    public static String appendQuotationMarks(String str, String mark)
    {
        // A null or empty mark is skipped by append, leaving str alone.
        return append(mark, str, mark);
    }
    
    public static String appendBrackets(String str)
    {
        return append(LEFT_BRACKET, str, RIGHT_BRACKET);
    }
    
    public static String appendSquareBrackets(String str)
    {
        return append(LEFT_SQUARE_BRACKET, str, RIGHT_SQUARE_BRACKET);
    }
    
    public static String appendAngleBrackets(String str)
    {
        return append(LEFT_ANGLE_BRACKET, str, RIGHT_ANGLE_BRACKET);
    }
    
    /**
     * args holds key/result pairs, optionally followed by a default. decode("B", "A", "1", "B",
     * "2", "0") returns "2"; decode("C", the same args) returns the default "0"; with an even arg
     * count, a miss returns "".
     */
    public static String decode(String code, String... args)
    {
        if (isEmpty(code))
        {
            return EMPTY_STRING;
        }
        
        // An odd number of args means the last one is the default rather than a key.
        boolean isWithDefault = args.length % TWO != ZERO;
        
        // i is the 1-based position of the current arg, so odd i marks a key and args[i] is the
        // result that follows it.
        int i = ONE;
        
        for (String arg : args)
        {
            // Any empty element reached before a match, whether key, result or default, makes the
            // whole call return "".
            if (isEmpty(args[i - ONE]))
            {
                return EMPTY_STRING;
            }
            else if (i % TWO != ZERO && i != args.length)
            {
                if (code.equals(arg) == YES)
                {
                    return args[i];
                }
            }
            i++;
        }
        
        return isWithDefault ? args[args.length - ONE] : EMPTY_STRING;
    }
    
    public static String htmlDecode(String str)
    {
        // Commons Lang converts HTML entities back to characters here; htmlEncode below does the
        // reverse.
        return StringEscapeUtils.unescapeHtml(str);
    }
    
    public static String htmlEncode(String html)
    {
        return StringEscapeUtils.escapeHtml(html);
    }
    
    /**
     * strDateTime  yyyyMMddHHmmss
     * fmt          %s/%s/%s %s:%s:%s
     * 
     * @param strDateTime
     * @param fmt
     * @return
     */
    @Deprecated
    public static String getDateFormat(String strDateTime, String fmt)
    {
        // Cuts the input into fixed fields at offsets 0-4, 4-6, 6-8, 8-10, 10-12 and 12-14:
        // "12345678901234" with "%s/%s/%s %s:%s:%s" gives "1234/56/78 90:12:34". Any exception
        // leaves strDateTime as it stood when the exception was thrown.
        try
        {
            // Null, "" and input made only of zeros, such as "00000000", all produce "".
            if (strDateTime == null || equals(replace(strDateTime, ZERO_STRING, EMPTY_STRING), EMPTY_STRING))
            {
                strDateTime = EMPTY_STRING;
            }
            else
            {
                int type = 0;
                
                // Counts "%s" occurrences by the length each removal takes away: "%s-%s-%s" loses
                // 6 characters, giving 3.
                type = (fmt.length() - fmt.replaceAll("%s", EMPTY_STRING).length()) / TWO;
                
                int minLen = 0;
                
                if (type == THREE)
                {
                    minLen = 8;
                }
                else if (type == 5)
                {
                    minLen = 12;
                }
                else if (type == 6)
                {
                    minLen = 14;
                }
                else
                {
                    // A template with any other placeholder count returns the input unchanged.
                    return strDateTime;
                }
                
                // Input shorter than the template needs gives "": a 10-digit string against a
                // 6-placeholder template fails here.
                if (strDateTime.length() < minLen)
                {
                    strDateTime = EMPTY_STRING;
                }
                else
                {
                    String strYear = EMPTY_STRING;
                    String strMonth = EMPTY_STRING;
                    String strDay = EMPTY_STRING;
                    String strHour = EMPTY_STRING;
                    String strMinute = EMPTY_STRING;
                    String strSecond = EMPTY_STRING;
                    
                    // Characters past offset 14 are ignored; fields cut beyond what the template
                    // uses are extra arguments that String.format ignores.
                    if (strDateTime.length() >= 4)
                    {
                        strYear = strDateTime.substring(0, 4);
                    }
                    if (strDateTime.length() >= 6)
                    {
                        strMonth = strDateTime.substring(4, 6);
                    }
                    if (strDateTime.length() >= 8)
                    {
                        strDay = strDateTime.substring(6, 8);
                    }
                    if (strDateTime.length() >= 10)
                    {
                        strHour = strDateTime.substring(8, 10);
                    }
                    if (strDateTime.length() >= 12)
                    {
                        strMinute = strDateTime.substring(10, 12);
                    }
                    if (strDateTime.length() >= 14)
                    {
                        strSecond = strDateTime.substring(12, 14);
                    }
                    strDateTime = String.format(fmt, strYear, strMonth, strDay, strHour, strMinute, strSecond);
                }
            }
        }
        catch (Exception e)
        {
            ;
        }
        return strDateTime;
    }
    
    /**
     * 格式化时间字符串，格式如：HH:mm
     * 
     * @param strTime
     * @param type type=0 返回时：分   type=1 返回时：分：秒
     * @return HH:mm (HH:mm:ss)
     */
    @Deprecated
    public static String getTimeFormat(String strTime, int type)
    {
        // Fixed two-character fields: type 0 turns "0930" into "09:30", and any other type turns
        // "093015" into "09:30:15". Null or too-short input gives "-", and extra characters are
        // ignored.
        try
        {
            if (type == 0)
            {
                if (strTime != null && strTime.length() >= 4)
                {
                    String strHour = strTime.substring(0, 2);
                    String strMinute = strTime.substring(2, 4);
                    strTime = strHour + ":" + strMinute;
                }
                else
                {
                    strTime = HYPHEN; // -
                }

            }
            else
            {
                if (strTime != null && strTime.length() >= 6)
                {
                    String strHour = strTime.substring(0, 2);
                    String strMinute = strTime.substring(2, 4);
                    String strSecond = strTime.substring(4, 6);
                    strTime = strHour + ":" + strMinute + ":" + strSecond;
                }
                else
                {
                    strTime = HYPHEN; // -
                }

            }
        }
        catch (Exception e)
        {
            ;
        }

        return strTime;
    }
    
    // -----------------------------------------------------------------------------------------------------------------
    
    /**
     * 只保留数字，按数字长度识别输入格式，转换为 yyyyMMddHHmmss 格式
     * <p>
     * @param strDateTime
     * @return
     */
    public static String plainDate(String strDateTime)
    {
        // Four digits are read as month and day, six as year and month, and eight as a full date;
        // the missing parts come from the current clock inside dateFormat. The result has 14
        // digits with zero time fields.
        String strRes = "";

        if (isEmpty(strDateTime))
        {
            return strRes;
        }

        // 全部转换为数字
        strDateTime = stringFilter(strDateTime, NUMBERS);

        String inputFmt = null;

        // Input with any other digit count, including 12 or 14, gives "".
        switch (strDateTime.length())
        {
            case FOUR:

                inputFmt = "MMdd";

                break;

            case SIX:

                inputFmt = "yyyyMM";

                break;

            case EIGHT:

                inputFmt = "yyyyMMdd";

                break;

            default:

                return strRes;
        }

        strRes = dateFormat(strDateTime, inputFmt, PLAIN_DATE);

        return strRes;
    }
    
    public static String plainDate(String strDateTime, String inputFmt)
    {
        // The caller's pattern is used as is; no digit filtering is applied, so the text must
        // align with inputFmt character for character.
        return dateFormat(strDateTime, inputFmt, PLAIN_DATE);
    }

    public static String plainTime(String strDateTime)
    {
        String strRes = "";

        if (isEmpty(strDateTime))
        {
            return strRes;
        }

        Calendar.getInstance();

        // 全部转换为数字
        strDateTime = stringFilter(strDateTime, NUMBERS);

        String inputFmt = null;

        // Four digits are read as HHmm and six as HHmmss; dateFormat then appends today's year,
        // month and day, so the result is today's date with the given time.
        switch (strDateTime.length())
        {
            case FOUR:

                inputFmt = "HHmm";

                break;

            case SIX:

                inputFmt = "HHmmss";

                break;

            default:

                return strRes;
        }

        strRes = dateFormat(strDateTime, inputFmt, PLAIN_DATE);

        return strRes;
    }

    public static String plainTime(String strDateTime, String inputFmt)
    {
        return dateFormat(strDateTime, inputFmt, PLAIN_DATE);
    }

    public static String plainDateTime(String strDateTime)
    {
        String strRes = EMPTY_STRING;
        
        if (isEmpty(strDateTime))
        {
            return strRes;
        }
        
        // 全部转换为数字
        strDateTime = stringFilter(strDateTime, NUMBERS);
        
        String inputFmt = null;
        
        // Superset of plainDate that also accepts 12-digit (minutes) and 14-digit (seconds) input;
        // strToDate(String) relies on it.
        switch (strDateTime.length())
        {
            case FOUR:
                
                inputFmt = "MMdd";
                
                break;
                
            case SIX:
                
                inputFmt = "yyyyMM";
                
                break;

            case EIGHT:
                
                inputFmt = "yyyyMMdd";
                
                break;

            case TWELVE:
                
                inputFmt = "yyyyMMddHHmm";
                
                break;
                
            case FOURTEEN:
                
                inputFmt = "yyyyMMddHHmmss";
                
                break;

            default:

                return strRes;
        }
        
        strRes = dateFormat(strDateTime, inputFmt, PLAIN_DATE);
        
        return strRes;
    }
    
    public static String plainDateTime(String strDateTime, String inputFmt)
    {
        return dateFormat(strDateTime, inputFmt, PLAIN_DATE);
    }
    
    // 只保留 source 中属于 filter 的字符
    protected static String stringFilter(String source, String filter)
    {
        // A null source throws NullPointerException; "12-34" filtered by NUMBERS gives "1234".
        // Used to drop date separators and, for decimals, grouping commas.
        String strResult = EMPTY_STRING;
        for (int i = 0; i < source.length(); i++)
        {
            if (filter.contains(source.substring(i, i + 1)))
            {
                strResult = strResult + source.substring(i, i + 1);
            }
        }
        return strResult;
    }
    
    /**
     * Only 8 or 14 digits are recognized after filtering; any other count gives "".
     */
    public static String dateFormat(String strDateTime, String outputFmt)
    {
        String strRes = EMPTY_STRING;
        if (isEmpty(strDateTime))
        {
            return strRes;
        }
        
        // 全部转换为数字
        strDateTime = stringFilter(strDateTime, NUMBERS);
        
        String inputFmt = null;
        
        switch (strDateTime.length())
        {
            case EIGHT:
                
                inputFmt = "yyyyMMdd";
                
                break;
                
            case FOURTEEN:
                
                inputFmt = "yyyyMMddHHmmss";
                
                break;
            default:
                
                return strRes;
        }
        
        strRes = dateFormat(strDateTime, inputFmt, outputFmt);
        
        return strRes;
    }
    
    public static String dateFormat(String strDateTime, String inputFmt, String outputFmt)
    {
        String strRes = "";
        if (isEmpty(strDateTime))
        {
            return strRes;
        }
        
        if (isEmpty(inputFmt))
        {
            return strRes;
        }
        
        if (isEmpty(outputFmt))
        {
            return strRes;
        }
        
        // 验证输入格式
        if (findDatePart(strDateTime, inputFmt, YEAR).equals("0000") || findDatePart(strDateTime, inputFmt, MONTH).equals("00")
                            || findDatePart(strDateTime, inputFmt, DAY).equals("00"))
        {
            // Reached when a field located by findDatePart is all zeros, such as month "00";
            // non-zero out-of-range values are not rejected here.
            return strRes;
        }
        
        // Captured once so that any filled-in year, month and day come from the same instant.
        final long now = System.currentTimeMillis();
        
        // Missing fields are appended to both the text and the pattern so their positions stay
        // aligned: "MMdd" plus four digits becomes "MMddyyyy" plus eight digits.
        if (isEmpty(findDatePart(strDateTime, inputFmt, YEAR)))
        {
            strDateTime = strDateTime + String.format("%tY", now);
            inputFmt = inputFmt + YEAR;
        }
        if (isEmpty(findDatePart(strDateTime, inputFmt, MONTH)))
        {
            strDateTime = strDateTime + String.format("%tm", now);
            inputFmt = inputFmt + MONTH;
        }
        if (isEmpty(findDatePart(strDateTime, inputFmt, DAY)))
        {
            strDateTime = strDateTime + String.format("%td", now);
            inputFmt = inputFmt + DAY;
        }
        
        java.util.Date strDate = null;
        
        try
        {
            // SimpleDateFormat is lenient by default, so a value such as month 13 rolls into the
            // next year instead of failing; parse with a ParsePosition returns null on failure
            // rather than throwing, and ignores trailing text.
            SimpleDateFormat formatterIn = new SimpleDateFormat(inputFmt);
            ParsePosition pos = new ParsePosition(0);
            
            strDate = formatterIn.parse(strDateTime, pos);
            
            if (strDate == null)
            {
                return EMPTY_STRING;
            }
        }
        catch (IllegalArgumentException e)
        {
            // Thrown by the SimpleDateFormat constructor for a pattern with illegal letters.
            return EMPTY_STRING;
        }
        // outputFmt is outside the try, so an illegal output pattern throws
        // IllegalArgumentException to the caller.
        SimpleDateFormat formatterOut = new SimpleDateFormat(outputFmt);
        
        strRes = formatterOut.format(strDate);
        
        return strRes;
    }
    
    protected static String findDatePart(String strDateTime, String inputFmt, String interval)
    {
        // Takes text at the same offset the field has in the pattern: with "yyyyMMdd" and "MM" the
        // offset is 4, so characters 4-5 are returned. This needs fixed-width fields and no quoted
        // literals, and returns "" when the pattern lacks the field.
        return (inputFmt.contains(interval)) == NO ? EMPTY_STRING : mid(strDateTime, indexOf(inputFmt, interval), length(interval));
    }
    
    /**
     * The one-argument form expects the full 14-digit PLAIN_DATE layout.
     */
    public static boolean isValidDate(String strDateTime)
    {
        // 验证输入格式
        return isValidDate(strDateTime, PLAIN_DATE);
    }
    
    public static boolean isInvalidDate(String strDateTime)
    {
        return isValidDate(strDateTime, PLAIN_DATE) == NO;
    }
    
    /**
     * Unlike dateFormat, this does not append a missing year, month or day, and because parsing is
     * lenient, month 13 still counts as valid; the only tests are the zero-field check and a
     * non-null parse.
     */
    public static boolean isValidDate(String strDateTime, String inputFmt)
    {
        if (isEmpty(strDateTime))
        {
            return false;
        }
        
        if (isEmpty(inputFmt))
        {
            return false;
        }
        
        // 验证输入格式
        if (findDatePart(strDateTime, inputFmt, YEAR).equals("0000") || findDatePart(strDateTime, inputFmt, MONTH).equals("00")
                            || findDatePart(strDateTime, inputFmt, DAY).equals("00"))
        {
            return false;
        }
        
        java.util.Date strDate = null;
        
        try
        {
            SimpleDateFormat formatterIn = new SimpleDateFormat(inputFmt);
            ParsePosition pos = new ParsePosition(0);
            
            strDate = formatterIn.parse(strDateTime, pos);
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
        
        return strDate != null;
    }
    
    public static boolean isInvalidDate(String strDateTime, String inputFmt)
    {
        return isValidDate(strDateTime, inputFmt) == NO;
    }
    
    /**
     * Fills in a missing year, month or day from the current clock, as dateFormat does, and
     * returns null when parsing fails; an illegal pattern makes the SimpleDateFormat constructor
     * throw IllegalArgumentException.
     */
    public static java.util.Date strToDate(String dateTime, String inputFmt)
    {
        if (isEmpty(dateTime))
        {
            return null;
        }
        
        if (isEmpty(inputFmt))
        {
            return null;
        }
        
        String strDateTime = dateTime;
        String strFormat = inputFmt;
        
        long now = System.currentTimeMillis();
        
        if (isEmpty(findDatePart(strDateTime, strFormat, YEAR)))
        {
            strDateTime = strDateTime + String.format("%tY", now);
            strFormat = strFormat + YEAR;
        }
        if (isEmpty(findDatePart(strDateTime, strFormat, MONTH)))
        {
            strDateTime = strDateTime + String.format("%tm", now);
            strFormat = strFormat + MONTH;
        }
        if (isEmpty(findDatePart(strDateTime, strFormat, DAY)))
        {
            strDateTime = strDateTime + String.format("%td", now);
            strFormat = strFormat + DAY;
        }
        
        java.util.Date strDate = null;
        
        SimpleDateFormat formatterIn = new SimpleDateFormat(strFormat);
        ParsePosition pos = new ParsePosition(0);
        
        strDate = formatterIn.parse(strDateTime, pos);
        
        return strDate;
    }
    
    public static java.util.Date strToDate(String strDateTime)
    {
        // Normalizes through plainDateTime first; a digit count it does not support becomes "",
        // which strToDate(String, String) turns into null.
        return isEmpty(strDateTime) ? null : strToDate(plainDateTime(strDateTime), PLAIN_DATE);
    }
    
    public static java.util.Date strToDate(String strDateTime, Date defaultValue)
    {
        // Parses the raw text against PLAIN_DATE with no digit filtering, so separated input such
        // as "yyyy-MM-dd" does not take the path strToDate(String) uses.
        java.util.Date result = strToDate(strDateTime, PLAIN_DATE);
        if (isNotNull(result) == NO)
        {
            result = defaultValue;
        }
        return result;
    }
    
    public static String dateToStr(java.util.Date dateTime, String outputFmt)
    {
        // Uses the default time zone and locale; a new formatter is built for each call.
        SimpleDateFormat formatterOut = new SimpleDateFormat(outputFmt);
        return formatterOut.format(dateTime);
    }
    
    public static String dateToStr(java.util.Date dateTime, TimeZone tz, String outputFmt)
    {
        SimpleDateFormat formatterOut = new SimpleDateFormat(outputFmt);
        // Only the instant's rendering changes; the Date itself carries no zone.
        formatterOut.setTimeZone(tz);
        return formatterOut.format(dateTime);
    }
    
    public static String dateToStr(java.util.Date dateTime)
    {
        return dateToStr(dateTime, PLAIN_DATE);
    }
    
    /**
     * <br>计算两个日期之差，interval 指定单位（yyyy、MM、dd、HH、mm、ss）。
     * <br>只有一个日期有效时，按该日期本身的值计算。
     * 
     * @param strDateTime1
     * @param strDateTime2
     * @param interval
     * @return
     */
    public static long dateDiff(String strDateTime1, String strDateTime2, String interval)
    {
        
        // Result is first minus second in the requested unit, positive when the first date is
        // later. With only one parsable date, YEAR and MONTH give that date's own field values and
        // smaller units give its epoch offset, negated when only the second date is known.
        long diff = ZERO;
        
        // Empty interval, or both inputs null, gives 0.
        if ((interval == null || interval.equals(EMPTY_STRING)) || ((strDateTime1 == null) && (strDateTime2 == null)))
        {
            return diff;
        }
        
        // Both sides go through strToDate(String), so separated forms are accepted and unparsable
        // text becomes null.
        java.util.Date dateTime1 = strToDate(strDateTime1);
        java.util.Date dateTime2 = strToDate(strDateTime2);

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        
        if (dateTime1 == null)
        {
            if (dateTime2 == null)
            {
                return diff;
            }
            else
            {
                c2.setTime(dateTime2);
                
                if (equals(interval, YEAR))
                {
                    diff = -c2.get(Calendar.YEAR);
                    return diff;
                }
                else if (equals(interval, MONTH))
                {
                    // Calendar.MONTH is 0-based, so adding 1 gives the month number, 1 to 12, here
                    // negated.
                    diff = -c2.get(Calendar.MONTH) - ONE;
                    return diff;
                }
                else
                {
                    // Epoch milliseconds, negated; the unit division below converts them.
                    diff = -c2.getTimeInMillis();
                }
            }
        }
        else if (dateTime2 == null)
        {
            c1.setTime(dateTime1);
            
            if (equals(interval, YEAR))
            {
                diff = c1.get(Calendar.YEAR);
                return diff;
            }
            else if (equals(interval, MONTH))
            {
                diff = c1.get(Calendar.MONTH) + ONE;
                return diff;
            }
            else
            {
                // Epoch milliseconds of the only known date; the unit block below divides them.
                diff = c1.getTimeInMillis();
            }
        }
        else
        {
            c1.setTime(dateTime1);
            c2.setTime(dateTime2);
            
            // Raw millisecond difference; YEAR and MONTH below overwrite it with field arithmetic.
            diff = c1.getTimeInMillis() - c2.getTimeInMillis();
        }
        
        if (equals(interval, YEAR))
        {
            // Calendar-year difference rather than elapsed years, so any two dates in consecutive
            // years differ by 1.
            diff = c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR);
        }
        else if (equals(interval, MONTH))
        {
            // Both dates are converted to month counts (year*12 + 0-based month) and subtracted,
            // so the count is by calendar month and ignores the day.
            diff = (c1.get(Calendar.YEAR) * 12) - (c2.get(Calendar.YEAR) * 12) + (c1.get(Calendar.MONTH)) - (c2.get(Calendar.MONTH));
        }
        else if (equals(interval, DAY))
        {
            // Integer division truncates toward zero: 36 hours gives 1 day here and 36 with HOUR;
            // an interval matching none of the keys returns raw milliseconds.
            diff = diff / (1000 * 60 * 60 * 24);
        }
        else if (equals(interval, HOUR))
        {
            diff = diff / (1000 * 60 * 60);
        }
        else if (equals(interval, MINUTE))
        {
            diff = diff / (1000 * 60);
        }
        else if (equals(interval, SECOND))
        {
            diff = diff / 1000;
        }

        return diff;
    }
    
    /**   
       * 获取一个日期加上或减去所设定的年、月、日、时、分、秒 相加 年、月、日、时、分、秒的参数设为正数，相减的话设为负数. 
       * 
       * @param strDateTime
       * @param diff
       * @param interval
       * @return yyyyMMddHHmmss
       */
    public static String dateCompute(String strDateTime, int diff, String interval)
    {
        // Parses through strToDate(String), so any form plainDateTime accepts works; unparsable
        // input gives "".
        if (isEmpty(strDateTime))
        {
            return EMPTY_STRING;
        }
        
        java.util.Date dateTime = strToDate(strDateTime);
        
        if (isNull(dateTime))
        {
            return EMPTY_STRING;
        }
        
        Calendar c = Calendar.getInstance();
        c.setTime(dateTime);
        
        // Calendar.add carries into larger fields: adding 90 minutes moves the hour, and adding a
        // month to the 31st clamps to the last day of a shorter month.
        if (equals(interval, YEAR))
        {
            c.add(Calendar.YEAR, diff);
        }
        else if (equals(interval, MONTH))
        {
            c.add(Calendar.MONTH, diff);
        }
        else if (equals(interval, DAY))
        {
            c.add(Calendar.DATE, diff);
        }
        else if (equals(interval, HOUR))
        {
            c.add(Calendar.HOUR_OF_DAY, diff);
        }
        else if (equals(interval, MINUTE))
        {
            c.add(Calendar.MINUTE, diff);
        }
        else if (equals(interval, SECOND))
        {
            c.add(Calendar.SECOND, diff);
        }
        else
        {
            // An unrecognized interval is treated as days.
            c.add(Calendar.DATE, diff);
        }
        
        // Formats back into the 14-digit PLAIN_DATE form.
        String strCompute = dateFormat(dateToStr(c.getTime()), PLAIN_DATE, PLAIN_DATE);
        return strCompute;
    }
    
    public static String dateReplace(String strDateTime, String replacePart, String newValue)
    {
        String strResult;
        if (isEmpty(strDateTime))
        {
            strResult = EMPTY_STRING;
        }
        else if (isEmpty(replacePart) || isEmpty(newValue))
        {
            strResult = EMPTY_STRING;
        }
        else
        {
            java.util.Date dateTime = strToDate(strDateTime);
            
            if (isNull(dateTime))
            {
                strResult = EMPTY_STRING;
            }
            else
            {
                // Non-numeric newValue throws NumberFormatException to the caller.
                int value = Integer.parseInt(newValue);
                
                if (value < 0)
                {
                    // A negative value leaves the date unchanged and returns it normalized to 14
                    // digits.
                    strResult = dateFormat(dateToStr(dateTime), PLAIN_DATE, PLAIN_DATE);
                }
                else
                {
                    Calendar c = Calendar.getInstance();
                    c.setTime(dateTime);
                    
                    if (equals(replacePart, YEAR))
                    {
                        if (value == 0)
                        {
                            // Zero is rejected for year, month and day, but allowed for hour,
                            // minute and second.
                            return EMPTY_STRING;
                        }
                        
                        c.set(Calendar.YEAR, value);
                    }
                    else if (equals(replacePart, MONTH))
                    {
                        if (value == 0)
                        {
                            return EMPTY_STRING;
                        }
                        
                        // newValue is a 1-based month number and Calendar.MONTH is 0-based.
                        c.set(Calendar.MONTH, value - 1);
                    }
                    else if (equals(replacePart, DAY))
                    {
                        if (value == 0)
                        {
                            return EMPTY_STRING;
                        }
                        
                        // Calendar is lenient by default, so day 31 in a 30-day month rolls into
                        // the first day of the next month.
                        c.set(Calendar.DATE, value);
                    }
                    else if (equals(replacePart, HOUR))
                    {
                        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(newValue));
                    }
                    else if (equals(replacePart, MINUTE))
                    {
                        c.set(Calendar.MINUTE, Integer.parseInt(newValue));
                    }
                    else if (equals(replacePart, SECOND))
                    {
                        c.set(Calendar.SECOND, Integer.parseInt(newValue));
                    }
                    else
                    {
                        // An unrecognized part name replaces the day of the month.
                        c.set(Calendar.DATE, Integer.parseInt(newValue));
                    }
                    strResult = dateFormat(dateToStr(c.getTime()), PLAIN_DATE, PLAIN_DATE);
                }
            }
        }
        
        return strResult;
    }
    
    public static String decimal(String inputData)
    {
        // Defaults are 2 places, HALF_UP, no sign; invalid text gives "" before any formatting.
        return isValidDecimal(inputData) == NO ? EMPTY_STRING : decimal(inputData, TWO, RoundingMode.HALF_UP, NO);
    }
    
    public static String decimal(double inputData)
    {
        // Routed through Double.toString so the decimal text, not the binary expansion, is
        // rounded.
        return decimal(inputData, TWO, RoundingMode.HALF_UP, NO);
    }
    
    public static String decimal(int inputData)
    {
        return decimal(inputData, TWO, RoundingMode.HALF_UP, NO);
    }
    
    public static String decimal(int inputData, int digi)
    {
        return decimal(inputData, digi, RoundingMode.HALF_UP, NO);
    }
    
    public static String decimal(double inputData, int digi)
    {
        return decimal(inputData, digi, RoundingMode.HALF_UP, NO);
    }
    
    public static String decimal(String inputData, int digi)
    {
        return isValidDecimal(inputData) == NO ? EMPTY_STRING : decimal(inputData, digi, RoundingMode.HALF_UP, NO);
    }
    
    public static String decimal(float inputData, int digi)
    {
        return decimal(inputData, digi, RoundingMode.HALF_UP, NO);
    }
    
    public static String decimal(int inputData, boolean withSign)
    {
        return decimal(inputData, TWO, RoundingMode.HALF_UP, withSign);
    }
    
    public static String decimal(double inputData, boolean withSign)
    {
        return decimal(inputData, TWO, RoundingMode.HALF_UP, withSign);
    }
    
    public static String decimal(String inputData, boolean withSign)
    {
        return isValidDecimal(inputData) == NO ? EMPTY_STRING : decimal(inputData, TWO, RoundingMode.HALF_UP, withSign);
    }
    
    public static String decimal(float inputData, boolean withSign)
    {
        return decimal(inputData, TWO, RoundingMode.HALF_UP, withSign);
    }
    
    public static String decimal(int inputData, int digi, RoundingMode rm)
    {
        return decimal(inputData, digi, rm, NO);
    }
    
    public static String decimal(double inputData, int digi, RoundingMode rm)
    {
        return decimal(inputData, digi, rm, NO);
    }
    
    public static String decimal(String inputData, int digi, RoundingMode rm)
    {
        return isValidDecimal(inputData) == NO ? EMPTY_STRING : decimal(inputData, digi, rm, NO);
    }
    
    public static String decimal(float inputData, int digi, RoundingMode rm)
    {
        return decimal(inputData, digi, rm, NO);
    }
    
    public static String decimal(String inputData, int digi, RoundingMode rm, boolean withSign)
    {
        // Keeps only the sign, dot and digit characters, so grouped input works: "1,234.565"
        // becomes 1234.565 and, at 2 places HALF_UP, "1234.57".
        return ((isEmpty(inputData) || isValidDecimal(inputData) == NO) ? EMPTY_STRING : decimal(new BigDecimal(stringFilter(inputData,
                                    PLUS + MINUS + POINT +
                                    NUMBERS)),
                                    digi,
                                    rm,
                                    withSign));
    }
    
    public static String decimal(int inputData, int digi, RoundingMode rm, boolean withSign)
    {
        return decimal(new BigDecimal(Integer.toString(inputData)), digi, rm, withSign);
    }
    
    public static String decimal(double inputData, int digi, RoundingMode rm, boolean withSign)
    {
        // Double.toString(2.675) is "2.675", so HALF_UP at 2 places gives "2.68"; building the
        // BigDecimal from the double value itself would start just below 2.675.
        return decimal(new BigDecimal(Double.toString(inputData)), digi, rm, withSign);
    }
    
    public static String decimal(float inputData, int digi, RoundingMode rm, boolean withSign)
    {
        return decimal(new BigDecimal(Float.toString(inputData)), digi, rm, withSign);
    }
    
    public static String trimNumberic(String inputData)
    {
        // Invalid text gives ""; valid text is scaled to at least 11 decimals by toBigDecimal, and
        // the pattern then drops the trailing zeros.
        return isValidDecimal(inputData) == NO ? EMPTY_STRING : trimNumberic(toBigDecimal(inputData));
    }
    
    public static String trimNumberic(BigDecimal inputDecimal)
    {
        // Optional digits only, so trailing zeros vanish: 1.50000000000 becomes "1.5".
        String pattern = "#.###################";
        return trimNumberic(inputDecimal, pattern);
    }
    
    protected static String trimNumberic(BigDecimal inputDecimal, String pattern)
    {
        DecimalFormat df = new DecimalFormat();
        df.setMinimumFractionDigits(ZERO);
        df.setMaximumFractionDigits(TWENTY);
        df.setMaximumIntegerDigits(TWENTY);
        df.setMinimumIntegerDigits(ONE);
        df.applyPattern(pattern);

        String s = EMPTY_STRING;
        try
        {
            // A formatting exception is swallowed and "" is returned.
            s = df.format(inputDecimal);
        }
        catch (Exception e)
        {
            ;
        }
        return s;
    }
    
    public static String trimDecimal(String inputData)
    {
        if (isValidDecimal(inputData) == NO)
        {
            return EMPTY_STRING;
        }
        
        String pattern = "#,###.###################";
        // Leading zeros are stripped before parsing, and the grouped pattern adds thousands
        // separators: "001234.50" becomes "1,234.5".
        return trimNumberic(toBigDecimal(inputData.replaceAll("^(0+)", EMPTY_STRING)), pattern);
    }
    
    public static String trimNumber(String inputData)
    {
        // Works on the text alone; there is no numeric validation, so non-digit characters pass
        // through.
        if (isBlank(inputData))
        {
            return EMPTY_STRING;
        }
        
        if (inputData.contains(POINT))
        {
            // split drops empty tokens, so the input "." gives an empty array and a fraction-only
            // ".5" gives one token.
            String[] arr = split(inputData, POINT);
            if (arr.length < ONE)
            {
                return EMPTY_STRING;
            }
            
            if (arr.length == ONE && isStartWith(inputData, POINT))
            {
                // ".5" becomes "0.5".
                return join(ZERO_STRING, POINT, arr[0]);
            }
            
            // Leading zeros go and an all-zero integer part becomes "0": "007.50" becomes "7.50"
            // and "00.5" becomes "0.5".
            String temp = arr[0].replaceAll("^(0+)", EMPTY_STRING);
            temp = isBlank(temp) ? ZERO_STRING : temp;
            
            // A missing or blank fraction is dropped ("7." becomes "7"), and any tokens past the
            // second are ignored ("1.2.3" becomes "1.2").
            if (arr.length > ONE && isNotBlank(arr[1]))
            {
                temp = join(temp, POINT, arr[1]);
            }
            
            return temp;
        }
        else
        {
            // All-zero input such as "000" becomes "0".
            if (isBlank(inputData.replaceAll("^(0+)", EMPTY_STRING)))
            {
                return ZERO_STRING;
            }
            else
            {
                return inputData.replaceAll("^(0+)", EMPTY_STRING);
            }
        }
    }
    
    public static int lengthOfInteger(String inputData)
    {
        if (isEmpty(inputData) || isValidDecimal(inputData) == NO)
        {
            return ZERO;
        }
        
        // Sign is dropped and trailing zeros are trimmed before counting: "-123.45" becomes
        // "123.45" and gives 3; "1,000" gives 4.
        String converted = trimNumberic(toBigDecimal(inputData).abs());
        
        return isContains(converted, POINT) == YES ? indexOf(converted, POINT) : length(converted);
    }
    
    public static int lengthOfFraction(String inputData)
    {
        if (isEmpty(inputData) || isValidDecimal(inputData) == NO)
        {
            return ZERO;
        }
        
        String converted = trimNumberic(toBigDecimal(inputData).abs());
        
        // Counts the characters after the dot: "123.45" gives 5 - 3 - 1 = 2; whole numbers give 0.
        return isContains(converted, POINT) == YES ? (length(converted) - indexOf(converted, POINT) - ONE) : ZERO;
    }
    
    public static String decimal(BigDecimal inputDecimal, int digi, RoundingMode rm, boolean withSign)
    {
        String pattern = EMPTY_STRING;
        
        // "####0" forces at least one integer digit and has no grouping; with digi 2 the pattern
        // becomes "####0.00", so 1234.5 formats as "1234.50".
        pattern += "####0";
        
        if (digi > ZERO)
        {
            pattern += POINT + repeat(ZERO_STRING, digi);
        }
        
        if (withSign == YES)
        {
            // Explicit positive and negative subpatterns make positives print with "+": 1234.5
            // gives "+1234.50".
            pattern = PLUS + pattern + ";" + MINUS + pattern;
        }
        
        DecimalFormat df = new DecimalFormat(pattern);
        // Rounding is applied only to the displayed digits; inputDecimal itself is not modified.
        df.setRoundingMode(rm);
        
        String strResult;
        
        try
        {
            // 若数字的值等于0，则明确指定要显示为"0.00"，避免输出"-0.00"
            if (isDecimalEquals(df.format(inputDecimal), ZERO_FF))
            {
                // A value that rounds to zero, such as -0.001 at 2 places, would print "-0.00" or
                // "+0.00"; formatting literal 0 with the "+" removed gives "0.00" instead.
                strResult = new DecimalFormat(pattern.replace(PLUS, EMPTY_STRING)).format(0L);
            }
            else
            {
                strResult = df.format(inputDecimal);
            }
        }
        catch (Exception e)
        {
            // A failing format yields "" rather than an exception.
            strResult = EMPTY_STRING;
        }
        
        return strResult;
    }
    
    public static boolean isValidDecimal(String inputData)
    {
        try
        {
            // Filtering first means the text must form a BigDecimal once separators are removed;
            // null throws inside stringFilter and "abc" filters to "", and both reach the catch
            // and return false.
            new BigDecimal(stringFilter(inputData, PLUS + MINUS + POINT + NUMBERS));
            
            // Accepts either correctly grouped ("1,234.56") or plain ("1234.56", ".5", "5.") forms
            // with an optional sign; leading zeros like "01" and bad grouping like "1,23" fail.
            return (inputData.matches("[+-]{0,1}(0{0,1}|([1-9][0-9]{0,2}((,[0-9]{3})*)))(\\.[0-9]*)?") == NO && inputData.matches("[+-]{0,1}(0{0,1}|[1-9][0-9]*)(\\.[0-9]*)?") == NO) ? NO : YES;
        }
        catch (Exception e)
        {
            return NO;
        }
    }
    
    public static String numberic(String inputData)
    {
        // Valid text loses "+" and grouping commas: "+1,234.5" becomes "1234.5".
        return isValidDecimal(inputData) == YES ? stringFilter(inputData, MINUS + POINT + NUMBERS) : EMPTY_STRING;
    }
    
    public static BigDecimal toBigDecimal(String inputData)
    {
        BigDecimal bd;
        
        if (isEmpty(inputData) || isValidDecimal(inputData) == NO)
        {
            bd = new BigDecimal("0");
        }
        else
        {
            bd = new BigDecimal(stringFilter(inputData, PLUS + MINUS + POINT + NUMBERS));
            // Scale is raised to at least 11 so "1.5" becomes 1.50000000000; compareTo ignores
            // scale, so comparisons are unaffected. Invalid or empty text becomes plain 0.
            bd = bd.setScale(Math.max(bd.scale(), ELEVEN));
        }
        
        return bd;
    }
    
    public static BigDecimal toBigDecimal(float inputData)
    {
        // Float.toString gives the shortest decimal text, so 0.1f becomes 0.1 rather than its
        // binary expansion.
        return new BigDecimal(Float.toString(inputData));
    }
    
    public static BigDecimal toBigDecimal(double inputData)
    {
        return new BigDecimal(Double.toString(inputData));
    }
    
    public static BigDecimal toBigDecimal(int inputData)
    {
        return new BigDecimal(Integer.toString(inputData));
    }
    
    public static String decimalAdd(String v1, String v2)
    {
        // An invalid operand counts as 0 through toBigDecimal, so decimalAdd("abc", "1") gives
        // "1.0000"; the default is 4 places.
        return decimal(toBigDecimal(v1).add(toBigDecimal(v2)), FOUR, RoundingMode.HALF_UP, NO);
    }
    
    public static String decimalAdd(String v1, String v2, int digi)
    {
        return decimal(toBigDecimal(v1).add(toBigDecimal(v2)), digi, RoundingMode.HALF_UP, NO);
    }
    
    public static String decimalAdd(String v1, String v2, int digi, RoundingMode rm)
    {
        return decimal(toBigDecimal(v1).add(toBigDecimal(v2)), digi, rm, NO);
    }

    public static String decimalSubtract(String v1, String v2)
    {
        return decimal(toBigDecimal(v1).subtract(toBigDecimal(v2)), FOUR, RoundingMode.HALF_UP, NO);
    }
    
    public static String decimalSubtract(String v1, String v2, int digi)
    {
        return decimal(toBigDecimal(v1).subtract(toBigDecimal(v2)), digi, RoundingMode.HALF_UP, NO);
    }
    
    public static String decimalSubtract(String v1, String v2, int digi, RoundingMode rm)
    {
        return decimal(toBigDecimal(v1).subtract(toBigDecimal(v2)), digi, rm, NO);
    }

    public static String decimalMultiply(String v1, String v2)
    {
        return decimal(toBigDecimal(v1).multiply(toBigDecimal(v2)), FOUR, RoundingMode.HALF_UP, NO);
    }
    
    public static String decimalMultiply(String v1, String v2, int digi)
    {
        return decimal(toBigDecimal(v1).multiply(toBigDecimal(v2)), digi, RoundingMode.HALF_UP, NO);
    }
    
    public static String decimalMultiply(String v1, String v2, int digi, RoundingMode rm)
    {
        return decimal(toBigDecimal(v1).multiply(toBigDecimal(v2)), digi, rm, NO);
    }

    public static String decimalDivide(String v1, String v2)
    {
        // An invalid or zero divisor gives "" instead of an ArithmeticException; an invalid
        // dividend counts as 0.
        if (isValidDecimal(v2) == NO || isDecimalEquals(v2, ZERO_FF))
        {
            return EMPTY_STRING;
        }

        // Divides to 20 decimals first, then rounds to the final places: "1" / "3" gives "0.3333".
        return decimal(toBigDecimal(v1).divide(toBigDecimal(v2), TWENTY, RoundingMode.HALF_UP), FOUR, RoundingMode.HALF_UP, NO);
    }
    
    public static String decimalDivide(String v1, String v2, int digi)
    {
        if (isValidDecimal(v2) == NO || isDecimalEquals(v2, ZERO_FF))
        {
            return EMPTY_STRING;
        }
        
        return decimal(toBigDecimal(v1).divide(toBigDecimal(v2), TWENTY, RoundingMode.HALF_UP), digi, RoundingMode.HALF_UP, NO);
    }
    
    public static String decimalDivide(String v1, String v2, int digi, RoundingMode rm)
    {
        if (isValidDecimal(v2) == NO || isDecimalEquals(v2, ZERO_FF))
        {
            return EMPTY_STRING;
        }

        // The same rounding mode governs both the 20-decimal intermediate and the final rounding.
        return decimal(toBigDecimal(v1).divide(toBigDecimal(v2), TWENTY, rm), digi, rm, NO);
    }
    
    public static String round(String inputData, int digi, RoundingMode rm)
    {
        // Null and invalid text both give "".
        return isNull(inputData) || isValidDecimal(inputData) == NO ? EMPTY_STRING : decimal(inputData, digi, rm, NO);
    }
    
    /**
     * 货币金额格式化
     * 
     * @param inputData 被转换字符串
     * @param type 货币类型：“JPY”日元，“USD”美元，“HKD”港币， 其他货币
     * @return 格式化后的金额
     */
    public static String currency(String inputData, String type)
    {
        // JPY rounds down to whole units ("1234.9" gives "1234"), HKD uses 3 places, and USD or
        // any other type uses 2 places HALF_UP; invalid input gives "".
        if (isValidDecimal(inputData) == NO)
        {
            return EMPTY_STRING;
        }
        
        int digi;
        RoundingMode roundingMode;
        
        if (equals(type, "JPY"))
        {
            digi = ZERO;
            roundingMode = RoundingMode.DOWN;
        }
        else if (equals(type, "USD"))
        {
            digi = TWO;
            roundingMode = RoundingMode.HALF_UP;
        }
        else if (equals(type, "HKD"))
        {
            digi = THREE;
            roundingMode = RoundingMode.HALF_UP;
        }
        else
        {
            digi = TWO;
            roundingMode = RoundingMode.HALF_UP;
        }

        return decimal(inputData, digi, roundingMode, NO);
    }
    
    public static boolean isPositive(String inputData)
    {
        // BigDecimal.compareTo returns exactly -1, 0 or 1, so testing against ONE means strictly
        // greater than zero; invalid text is not positive.
        return isValidDecimal(inputData) == YES ? (toBigDecimal(inputData).compareTo(toBigDecimal(ZERO)) == ONE) : false;
    }
    
    public static boolean isNotPositive(String inputData)
    {
        // Invalid text gives false here as well, so this is not the plain complement of
        // isPositive.
        return (isValidDecimal(inputData) == YES) && (isPositive(inputData) == NO);
    }
    
    public static boolean isNegative(String inputData)
    {
        return isValidDecimal(inputData) == YES ? (toBigDecimal(inputData).compareTo(toBigDecimal(ZERO)) == MINUS_ONE) : false;
    }
    
    public static boolean isNotNegative(String inputData)
    {
        return (isValidDecimal(inputData) == YES) && (isNegative(inputData) == NO);
    }

    public static boolean isGreaterThan(String inputData1, String inputData2)
    {
        // Both sides must be valid; otherwise the result is false rather than an exception.
        return (isValidDecimal(inputData1) == YES) && (isValidDecimal(inputData2) == YES) ? (toBigDecimal(inputData1).compareTo(toBigDecimal(inputData2)) == ONE) : false;
    }
    
    public static boolean isGreaterThan(String inputData1, double inputData2)
    {
        // Double.toString switches to exponent notation for magnitudes of 10^7 and above or below
        // 10^-3, and isValidDecimal rejects that text, so such a double makes the comparison
        // false.
        return isValidDecimal(inputData1) == YES ? isGreaterThan(inputData1, Double.toString(inputData2)) : false;
    }
    
    public static boolean isNotGreaterThan(String inputData1, String inputData2)
    {
        return (isValidDecimal(inputData1) == YES) && (isValidDecimal(inputData2) == YES) && (isGreaterThan(inputData1, inputData2) == NO);
    }

    public static boolean isNotGreaterThan(String inputData1, double inputData2)
    {
        return isValidDecimal(inputData1) == YES ? isNotGreaterThan(inputData1, Double.toString(inputData2)) : false;
    }
    
    public static boolean isLessThan(String inputData1, String inputData2)
    {
        return (isValidDecimal(inputData1) == YES) && (isValidDecimal(inputData2) == YES) ? (toBigDecimal(inputData1).compareTo(toBigDecimal(inputData2)) == MINUS_ONE) : false;
    }
    
    public static boolean isLessThan(String inputData1, double inputData2)
    {
        return isValidDecimal(inputData1) == YES ? isLessThan(inputData1, Double.toString(inputData2)) : false;
    }
    
    public static boolean isNotLessThan(String inputData1, String inputData2)
    {
        return (isValidDecimal(inputData1) == YES) && (isValidDecimal(inputData2) == YES) && (isLessThan(inputData1, inputData2) == NO);
    }
    
    public static boolean isNotLessThan(String inputData1, double inputData2)
    {
        return isValidDecimal(inputData1) == YES ? isNotLessThan(inputData1, Double.toString(inputData2)) : false;
    }
    
    public static boolean isDecimalEquals(String inputData1, String inputData2)
    {
        // Compares by value, so "1" and "1.0" are equal, and "1,000" equals "1000".
        return (isValidDecimal(inputData1) == YES) && (isValidDecimal(inputData2) == YES) ? (toBigDecimal(inputData1).compareTo(toBigDecimal(inputData2)) == ZERO) : false;
    }
    
    public static boolean isDecimalEquals(String inputData1, double inputData2)
    {
        return isDecimalEquals(inputData1, Double.toString(inputData2));
    }
    
    public static Object iif(Object input, Object expected, Object ifEqual, Object ifLess, Object ifGreater)
    {
        // Either null gives null; otherwise both are compared as decimal text through toString.
        return (isNull(input) || isNull(expected)) ? null : iif(input.toString(), expected.toString(), ifEqual, ifLess, ifGreater);
    }
    
    public static Object iif(String input, String expected, Object ifEqual, Object ifLess, Object ifGreater)
    {
        // Picks ifEqual, ifLess or ifGreater by numeric comparison; if either side is invalid, all
        // three tests fail and the result is null.
        if (isDecimalEquals(input, expected))
        {
            ;
        }
        else if (isLessThan(input, expected))
        {
            ifEqual = ifLess;
        }
        else if (isGreaterThan(input, expected))
        {
            ifEqual = ifGreater;
        }
        else
        {
            ifEqual = null;
        }
        
        return ifEqual;
    }
    
    public static Object iif(int input, int expected, Object ifEqual, Object ifLess, Object ifGreater)
    {
        return iif((double)input, (double)expected, ifEqual, ifLess, ifGreater);
    }
    
    public static Object iif(double input, double expected, Object ifEqual, Object ifLess, Object ifGreater)
    {
        // NaN on either side fails both == and <, so it selects ifGreater; the int overload widens
        // to this one.
        if (input == expected)
        {
            ;
        }
        else if (input < expected)
        {
            ifEqual = ifLess;
        }
        else
        {
            ifEqual = ifGreater;
        }
        
        return ifEqual;
    }
    
    public static double max(double... args)
    {
        // Needs at least one argument, since args[0] on an empty array throws; the negated test
        // means an equal later element replaces the current one.
        double max = args[0];
        
        for (int i = ONE; i < args.length; i++)
        {
            if (!(max > args[i]))
            {
                max = args[i];
            }
        }
        
        return max;
    }
    
    public static String max(String... args)
    {
        // Returns the original text of the winner, and ties go to the later argument: max("1",
        // "1.0", "0.5") gives "1.0". Any invalid element gives "".
        String max = args[0];
        
        if (isValidDecimal(args[0]) != NO)
        {
            for (int i = ONE; i < args.length; i++)
            {
                if (isValidDecimal(args[i]) == NO)
                {
                    return EMPTY_STRING;
                }
                
                if (!isGreaterThan(max, args[i]))
                {
                    max = args[i];
                }
            }
            
            return max;
        }
        else
        {
            return EMPTY_STRING;
        }
    }
    
    public static double min(double... args)
    {
        // Same shape as max(double...): at least one argument is required and ties take the later
        // element.
        double min = args[0];
        
        for (int i = ONE; i < args.length; i++)
        {
            if (!(min < args[i]))
            {
                min = args[i];
            }
        }
        
        return min;
    }
    
    public static String min(String... args)
    {
        // Ties go to the later argument, and any invalid element gives "".
        String min = args[0];
        
        if (isValidDecimal(args[0]) != NO)
        {
            for (int i = ONE; i < args.length; i++)
            {
                if (isValidDecimal(args[i]) == NO)
                {
                    return EMPTY_STRING;
                }
                
                if (!isLessThan(min, args[i]))
                {
                    min = args[i];
                }
            }
            
            return min;
        }
        else
        {
            return EMPTY_STRING;
        }
    }
    
    public static double average(double... args)
    {
        // An empty argument list gives 0.0 / 0, which is NaN.
        double sum = 0d;
        
        for (int i = ZERO; i < args.length; i++)
        {
            sum += args[i];
        }
        
        return sum / args.length;
    }
    
    public static String average(String... args)
    {
        // Empty elements are skipped in the sum but still counted in the divisor: ("2", "", "4")
        // gives 6 / 3 = "2.0000". Non-empty invalid text adds 0, and no arguments gives "" because
        // the divisor is zero.
        String sum = "0";
        
        for (int i = ZERO; i < args.length; i++)
        {
            if (isEmpty(args[i]))
            {
                continue;
            }
            
            sum = decimalAdd(sum, args[i]);
        }
        
        return decimalDivide(sum, Integer.toString(args.length), FOUR);
    }
    
    public static double sum(double... args)
    {
        double sum = 0d;
        
        for (int i = ZERO; i < args.length; i++)
        {
            sum += args[i];
        }
        
        return sum;
    }
    
    public static String sum(String... args)
    {
        // Starts at "0.0000" and silently skips invalid elements, so the result always carries 4
        // places.
        String sum = decimal("0", FOUR);
        
        for (int i = ZERO; i < args.length; i++)
        {
            if (isValidDecimal(args[i]) == NO)
            {
                continue;
            }
            
            sum = decimalAdd(sum, args[i]);
        }
        
        return sum;
    }
    
    public static int dipToPx(Context context, float dp)
    {
        // Multiplies by screen density and rounds half up: density 1.5 and 3 dp give 4.5 + 0.5 and
        // 5 px. A null context or negative dp gives -1.
        return (context == null || dp < ZERO_F) ? MINUS_ONE : (int)(context.getResources().getDisplayMetrics().density * dp + ZERO_POINT_FIVE_F);
    }
    
    public static int pxToDip(Context context, float px)
    {
        // Divides by density and rounds half up: 5 px at density 1.5 gives 3.33 + 0.5, truncated
        // to 3. A null context or negative px gives -1.
        return (context == null || px < ZERO_F) ? MINUS_ONE : (int)(px / context.getResources().getDisplayMetrics().density + ZERO_POINT_FIVE_F);
    }
    
    public static void vibrate(Context ctx)
    {
        // Repeat index -1 plays the pattern once instead of looping.
        Vibrator vibrator = (Vibrator)ctx.getSystemService(Context.VIBRATOR_SERVICE);
        long[] patterns = { 100, 10, 10, 100 }; // OFF/ON/OFF/ON...
        vibrator.vibrate(patterns, -ONE);
    }
    
    public static boolean isInternetAccessAvailable()
    {
        return true;
    }
    
    public static boolean isUsingWifi()
    {
        return true;
    }
    
    public static boolean isUsingCellular()
    {
        return true;
    }
    
    public static void play(Context ctx, int type)
    {
        // type picks which system default sound to resolve; the RINGTONE_TYPE_ constants carry the
        // matching RingtoneManager values.
        Uri notification = RingtoneManager.getDefaultUri(type);
        Ringtone ringtone = RingtoneManager.getRingtone(ctx, notification);
        ringtone.play();
    }

    // 时间戳转换
    public static String format(long timeStamp)
    {
        // Labels a millisecond timestamp as today, yesterday or the day before, measured from
        // local midnight, and falls back to a yyyy-MM-dd date.
        String timeString = null;

        long currentTimeMillis = System.currentTimeMillis();

        Date curDate = new Date(currentTimeMillis);

        // These Date getters read the current time in the default time zone.
        int todayHM = curDate.getHours() * 60 * 60;
        int todayMI = curDate.getMinutes() * 60;
        int todaySS = curDate.getSeconds();

        // Milliseconds elapsed since local midnight, counted in whole seconds; the milliseconds of
        // the current second are not subtracted.
        int todayMillionSecond = (todayHM + todayMI + todaySS) * 1000;

        // 今天凌晨时间戳
        long todayBeginTimeMilis = currentTimeMillis - todayMillionSecond;
        // 昨天凌晨时间戳
        long yesterdayBeginTimeMilis = todayBeginTimeMilis - 24 * 60 * 60 * 1000;
        // 前天凌晨时间戳
        long yesterdayBefBeginTimeMilis = yesterdayBeginTimeMilis - 24 * 60 * 60 * 1000;

        // Timestamps in the future also satisfy this test and receive the today label.
        if (timeStamp >= todayBeginTimeMilis)
            timeString = "今天";
        else if (timeStamp >= yesterdayBeginTimeMilis)
            timeString = "昨天";
        else if (timeStamp >= yesterdayBefBeginTimeMilis)
            timeString = "前天";
        else
        {
            // Anything before the start of the day before yesterday is shown as its date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            timeString = sdf.format(new Date(timeStamp));
        }

        return timeString;
    }
    
    public static String getTimeStateNew(String long_time)
    {

        // Divisors used to detect a value given in seconds rather than milliseconds.
        String long_by_13 = "1000000000000";
        String long_by_10 = "1000000000";
        long temp_befor = Long.valueOf(long_time) / Long.valueOf(long_by_13);
        long temp_after = Long.valueOf(long_time) / Long.valueOf(long_by_10);
        // Any value from 10^9 up to just under 10^12, such as a 10-digit count, gets "000"
        // appended, which multiplies it by 1000; 13-digit values pass unchanged.
        if ((temp_befor < 1) && (temp_after >= 1))
            long_time = long_time + "000";

        // Long.valueOf throws NumberFormatException for null or non-numeric text.
        Timestamp time = new Timestamp(Long.valueOf(long_time));

        Timestamp now = new Timestamp(System.currentTimeMillis());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        long day_conver = 24 * 60 * 60 * 1000;
        long hour_conver = 60 * 60 * 1000;
        long min_conver = 60 * 1000;
        // Elapsed milliseconds since the timestamp; negative when it lies in the future.
        long time_conver = now.getTime() - time.getTime();

        String day_result = "";
        String hour_result = "";
        String min_result = "";

        String conver_result = "";
        // 3天内(1天换算的毫秒数为86400000)
        if ((time_conver / day_conver) < 3)
        {

            // Whole days elapsed, truncated: 50 hours gives 2 and the days-ago label.
            long temp_conver = time_conver / day_conver;
            // 3天内换算成xx天前
            if (temp_conver <= 2 && temp_conver >= 1)
            {
                day_result = temp_conver + "天前";
                conver_result = day_result;
            }
            // 1小时前(1小时前换算的毫秒数为3600000)
            else if ((temp_conver = time_conver / hour_conver) >= 1)
            {
                hour_result = temp_conver + "小时前";
                conver_result = hour_result;
            }
            // 1分钟前(1分钟前换算的毫秒数为60000)
            else if ((temp_conver = time_conver / min_conver) >= 1)
            {
                min_result = temp_conver + "分钟前";
                conver_result = min_result;
            }
            // 刚刚
            else
            {
                // Under a minute gives the just-now label; future timestamps give negative
                // quotients, fail every >= 1 test and also end here.
                conver_result = "刚刚";
            }

        }
        // 3天前
        else
        {
            // Three days or more in the past is shown as yyyy-MM-dd in the default time zone.
            conver_result = format.format(time);
        }
        return conver_result;
    }
    
}
