package com.symerex.response;

import android.text.format.Time;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Turns JSON reply strings into flat maps for the UI. Most methods first copy the header fields
 * result, description and sequence. The body is read only when result is true.
 */
public class ResponseParser {

    public Map<String, Object> parsePriceInfo(String result, ResponseCache responseCache)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        // The cast throws ClassCastException when the top-level value is not an object, for
        // example an array. An empty or malformed string makes nextValue throw JSONException.
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        //parser http body information
        if(mResult){
            // Once result is true, a missing "response" object throws JSONException.
            JSONObject response = obj.getJSONObject("response");
            if(response.optString("price").equals("flat")){
                // priceFlag is 0 for flat, 1 for block and 2 for tou. An unknown price type leaves
                // the key absent.
                map.put("priceFlag", 0);
                JSONObject setting = response.getJSONObject("flat");
                // optDouble yields NaN when the field is missing or not numeric.
                double mFlatPrice = setting.optDouble("price");
                map.put("flatPrice", mFlatPrice);
            }else if(response.optString("price").equals("block")){
                map.put("priceFlag", 1);
                JSONArray settings = response.getJSONArray("blocks");
                int arrayLength = settings.length();
                // The two arrays are parallel: index i of each comes from the same block entry.
                double[] mBlockPrices = new double[arrayLength];
                double[] mStartElects  = new double[arrayLength];
                for(int i = 0; i < arrayLength; i ++){
                    JSONObject blocks  = settings.getJSONObject(i);
                    double mBlockPrice = blocks.optDouble("price");
                    double mStartElect = blocks.optDouble("startElect");
                    mBlockPrices[i]    = mBlockPrice;
                    mStartElects[i]    = mStartElect;
                }
                map.put("blockPrice", mBlockPrices);
                map.put("startElect", mStartElects);
            }else if(response.optString("price").equals("tou")){
                JSONArray settings = response.getJSONArray("tou");
                // An empty tou list still fills every key with 0 or "", so readers never meet a
                // missing key.
                if(settings.length() == 0){
                    map.put("priceFlag", 2);
                    map.put("currentPeriodPrice", 0);
                    map.put("currentPeriodCurrency", "");
                    map.put("currentPeriodFlag", "");
                    map.put("nextPeriodPrice", 0);
                    map.put("nextPeriodCurrency", "");
                    map.put("nextPeriodFlag", "");
                    map.put("countdownTime", 0);
                }else{
                    //get utc time of now
                    long nowUtcTimeSecond = response.optInt("utc0");
                    // Each slot holds the start second of the period at the same index. Entries
                    // marked 0xffff keep 0 here, so the scan below never picks them once mEndPoint
                    // is positive.
                    int[] utc0 = new int[settings.length()];
                    long mCountdown = -1;
                    long mEndPoint  = -1;
                    boolean isCurrent = false;   //current priod is exist or not
                    boolean currentFound = false;
                    boolean isNext     = false;

                    for(int i = 0; i < settings.length(); i ++){
                        JSONObject blocks = settings.getJSONObject(i);
                        int startUtcSecond   = blocks.optInt("startTime");
                        int duration         = blocks.optInt("duration");
                        // setCo2Ratio is called once per entry in array order, so the last entry's
                        // ratio is passed last.
                        responseCache.setCo2Ratio(blocks.optDouble("co2Ratio"));
                        // a duration of 0xffff marks the entry of the next period
                        if(duration != 0xffff){
                            // Duration arrives in minutes and is compared in seconds. For example,
                            // start 1000 and duration 30 give 1800 s and an end of 2800. At now =
                            // 2000 the countdown is 800.
                            duration *= 60;
                            if(startUtcSecond <= nowUtcTimeSecond && nowUtcTimeSecond < (startUtcSecond + duration)){
                                mEndPoint = startUtcSecond + duration;
                                mCountdown = mEndPoint - nowUtcTimeSecond;
                                map.put("currentPeriodPrice", blocks.optDouble("price"));
                                // 840 is the ISO 4217 code of the US dollar
                                if(blocks.optInt("currency") == 840){
                                    // For any other currency code the key stays unset, not "",
                                    // unless a default below fills it.
                                    map.put("currentPeriodCurrency", "$");
                                }
                                map.put("currentPeriodFlag", blocks.optString("name"));  // set name
                                map.put("countdownTime", mCountdown); // set countdowntime
                                isCurrent = true;
                                currentFound = true;
                            }
                            utc0[i] = startUtcSecond;
                        }else{
                            isNext = true;
                            map.put("nextPeriodPrice", blocks.optDouble("price"));
                            if(blocks.optInt("currency") == 840){
                                map.put("nextPeriodCurrency", "$");
                            }
                            map.put("nextPeriodFlag", blocks.optString("name"));
                            // A 0xffff entry after the current period clears isCurrent, so the
                            // scan below is skipped and this explicit next period stands. If the
                            // 0xffff entry comes first, the scan still runs and may replace it.
                            isCurrent = false;
                        }
                    }

                    if(isCurrent){
                        // Every period starting at or after the end of the current one overwrites
                        // the next-period keys. The last such entry in array order wins, not the
                        // earliest.
                        for(int i = 0; i < settings.length(); i ++){
                            if(mEndPoint <= utc0[i]){
                                JSONObject blocks = settings.getJSONObject(i);
                                isNext = true;
                                map.put("nextPeriodPrice", blocks.optDouble("price"));
                                if(blocks.optInt("currency") == 840){
                                    map.put("nextPeriodCurrency", "$");
                                }
                                map.put("nextPeriodFlag", blocks.optString("name"));
                            }
                        }
                    }

                    map.put("priceFlag", 2);  // set priceFlag

                    // countdownTime is zeroed here too, so a current period with no next period
                    // reports a countdown of 0.
                    if(!isNext){
                        map.put("nextPeriodPrice", 0);
                        map.put("nextPeriodCurrency", "");
                        map.put("nextPeriodFlag", "");
                        map.put("countdownTime", 0);
                    }

                    // Defaults are filled only for keys that no matching period set.
                    if(!currentFound){
                        map.put("currentPeriodPrice", 0);
                        map.put("currentPeriodCurrency", "");
                        map.put("currentPeriodFlag", "");
                        map.put("countdownTime", 0);
                    }
                }
            }
        }
        return map;
    }

    public Map<String, Object> parseRealtimeData(String result, ResponseCache responseCache)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");

        if(mResult){
            if(obj.optString("description").equals("realtime success")){
                responseCache.setRealtimeReceived(true);
                responseCache.setRealtimeData(result);
            }else if(obj.optString("description").equals("price success")){
                responseCache.setPriceReceived(true);
                responseCache.setPriceData(result);
            }

            // Realtime and price replies arrive as separate messages. The cache keeps the latest
            // raw string of each, and the combined map is built only once both have arrived. Until
            // then an empty map is returned, with no "result" key.
            if(responseCache.isRealtimeReceived() && responseCache.isPriceReceived()){

                // Both flags are cleared before parsing, so the pair counts as used even if the
                // parsing below throws.
                responseCache.setRealtimeReceived(false);
                responseCache.setPriceReceived(false);

                map.put("result", mResult);

                // The description is fixed rather than copied, so callers can tell the combined
                // result from the single replies.
                String mDescription = "RealtimeUI success";
                map.put("description", mDescription);

                // The sequence comes from whichever of the two messages completed the pair.
                int mSequence = obj.optInt("sequence");
                map.put("sequence", mSequence);

                //parser realtime data
                JSONTokener realTimeParse = new JSONTokener(responseCache.getRealtimeData());
                JSONObject realTimeObj = (JSONObject)realTimeParse.nextValue();
                JSONObject realTimeResponse = realTimeObj.getJSONObject("response");

                double mPower    = realTimeResponse.optDouble("power");
                map.put("power", mPower);
                // Reply fields are renamed: co2 becomes sumCo2 and periodUsage becomes sumPower.
                double mSumCo2    = realTimeResponse.optDouble("co2");
                map.put("sumCo2", mSumCo2);
                double mSumPower = realTimeResponse.optDouble("periodUsage");
                map.put("sumPower", mSumPower);
                double mSumPrice  = realTimeResponse.optDouble("sumPrice");
                map.put("sumPrice", mSumPrice);

                //parser price data
                JSONTokener priceSetParse = new JSONTokener(responseCache.getPriceData());
                JSONObject priceSetObj = (JSONObject)priceSetParse.nextValue();
                JSONObject priceSetResponse = priceSetObj.getJSONObject("response");
                if(priceSetResponse.optString("price").equals("flat")){
                    map.put("priceFlag", 0);
                    JSONObject setting = priceSetResponse;
                    double mFlatPrice = setting.optDouble("price");
                    map.put("flatPrice", mFlatPrice);
                }else if(priceSetResponse.optString("price").equals("block")){
                    map.put("priceFlag", 1);
                    JSONArray settings = priceSetResponse.getJSONArray("blocks");
                    int arrayLength = settings.length();
                    double[][] blockPrice = new double[arrayLength][1];
                    double[][] startElect = new double[arrayLength][2];
                    for(int i = 0; i < arrayLength; i ++){
                        JSONObject blocks = settings.getJSONObject(i);
                        blockPrice[i][0]      = blocks.optDouble("price");
                        startElect[i][1]      = blocks.optDouble("startElect");
                    }
                    map.put("blockPrice", blockPrice);
                    map.put("startElect", startElect);
                }else if(priceSetResponse.optString("price").equals("tou")){
                    JSONArray settings = priceSetResponse.getJSONArray("tou");
                    if(settings.length() == 0){
                        map.put("priceFlag", 2);
                        map.put("currentPeriodPrice", 0);
                        map.put("currentPeriodCurrency", "");
                        map.put("currentPeriodFlag", "");
                        map.put("nextPeriodPrice", 0);
                        map.put("nextPeriodCurrency", "");
                        map.put("nextPeriodFlag", "");
                        map.put("countdownTime", 0);
                    }else{
                        //get utc time of now
                        Time time = new Time();
                        // The current time comes from the device clock, not from the reply as in
                        // parsePriceInfo.
                        time.setToNow();// take current time
                        long nowUtcTimeSecond = 0;
                        nowUtcTimeSecond = toUnixTime(time.year, time.month, time.monthDay, time.hour, time.minute, time.second);
                        for(int i = 0; i < settings.length(); i ++){
                            JSONObject blocks = settings.getJSONObject(i);
                            int startUtcSecond   = blocks.optInt("utc0");
                            int duration         = blocks.optInt("duration");
                            responseCache.setCo2Ratio(blocks.optDouble("co2Ratio"));

                            // Start and duration are compared as they are with nowUtcTimeSecond.
                            // The next-period keys are overwritten by every later-starting entry
                            // and by any 0xffff entry, so the last match in array order wins. No
                            // zero defaults are filled in when nothing matches.
                            if(duration != 0xffff){  //current price priod
                                if(startUtcSecond <= nowUtcTimeSecond && nowUtcTimeSecond < (startUtcSecond + duration)){
                                    long mEndPoint = startUtcSecond + duration;
                                    long mCountdown = mEndPoint - nowUtcTimeSecond;
                                    map.put("currentPeriodPrice", blocks.optDouble("price"));
                                    if(blocks.optInt("currency") == 840){
                                        map.put("currentPeriodCurrency", "$");
                                    }
                                    map.put("currentPeriodFlag", blocks.optString("name"));  // set name
                                    map.put("countdownTime", mCountdown); // set countdowntime
                                }
                                if(nowUtcTimeSecond < startUtcSecond){
                                    map.put("nextPeriodPrice", blocks.optDouble("price"));
                                    if(blocks.optInt("currency") == 840){
                                        map.put("nextPeriodCurrency", "$");
                                    }
                                    map.put("nextPeriodFlag", blocks.optString("name"));
                                }
                            }else{
                                map.put("nextPeriodPrice", blocks.optDouble("price"));
                                if(blocks.optInt("currency") == 840){
                                    map.put("nextPeriodCurrency", "$");
                                }
                                map.put("nextPeriodFlag", blocks.optString("name"));
                            }
                        }
                        map.put("priceFlag", 2);  // set priceFlag
                    }
                }
            }
        }
        return map;
    }

    public Map<String, Object> parseHasPrice(String result)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            if(response.optString("price").equals("flat")){
                // priceValue is true only for the three known price types. It is absent when
                // result is false.
                map.put("priceValue", true);
            }else if(response.optString("price").equals("block")){
                map.put("priceValue", true);
            }else if(response.optString("price").equals("tou")){
                map.put("priceValue", true);
            }else{
                map.put("priceValue", false);
            }
        }
        return map;
    }

    public Map<String, Object> parseResultHeader(String result)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        return map;
    }

    public Map<String, Object> parseAnnualizedUsage(String result)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            double mPower;
            double mCo2;
            double mCost;

            // A missing or empty field counts as 0. Numbers sent as JSON numbers are turned into
            // strings by optString and parsed back.
            if(response.optString("power").equals("")){
                mPower = 0.0;
            }else{
                String power = response.optString("power");
                // Non-numeric text throws NumberFormatException, which is not a JSONException.
                mPower = Double.valueOf(power).doubleValue();
            }

            if(response.optString("co2").equals("")){
                mCo2 = 0.0;
            }else{
                String co2 = response.optString("co2");
                mCo2 = Double.valueOf(co2).doubleValue();
            }

            if(response.optString("cost").equals("")){
                mCost = 0.0;
            }else{
                String cost = response.optString("cost");
                mCost = Double.valueOf(cost).doubleValue();
            }

            // Scales one value by 12, for example 50 becomes 600.
            mPower = mPower * 12.0;
            mCo2   = mCo2   * 12.0;
            mCost  = mCost  * 12.0;

            map.put("power", mPower);
            map.put("co2", mCo2);
            map.put("cost", mCost);
        }
        return map;
    }

    public Map<String, Object> parseUsage(String result)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            double mPower;
            double mCo2;
            double mCost;
            if(response.optString("power").equals("")){
                mPower = 0;
            }else{
                String power = response.optString("power");
                mPower = Double.valueOf(power).doubleValue();
            }
            if(response.optString("co2").equals("")){
                mCo2 = 0;
            }else{
                String co2 = response.optString("co2");
                mCo2 = Double.valueOf(co2).doubleValue();
            }
            if(response.optString("cost").equals("")){
                mCost = 0;
            }else{
                String cost = response.optString("cost");
                mCost = Double.valueOf(cost).doubleValue();
            }
            map.put("power", mPower);
            map.put("co2", mCo2);
            map.put("cost", mCost);
        }
        return map;
    }

    public Map<String, Object> parseDailyAverage(String result)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        //parser http body information

        if(mResult){
            JSONObject response = obj.getJSONObject("response");

            double mPower;
            double mCo2;
            double mCost;

            if(response.optString("power").equals("")){
                mPower = 0;
            }else{
                String power = response.optString("power");
                mPower = Double.valueOf(power).doubleValue();
            }

            if(response.optString("co2").equals("")){
                mCo2 = 0;
            }else{
                String co2 = response.optString("co2");
                mCo2 = Double.valueOf(co2).doubleValue();
            }

            if(response.optString("cost").equals("")){
                mCost = 0;
            }else{
                String cost = response.optString("cost");
                mCost = Double.valueOf(cost).doubleValue();
            }

            // Divides by a fixed 30 days, for example 90 becomes 3.
            mPower = mPower / 30.0;
            mCo2   = mCo2   / 30.0;
            mCost  = mCost  / 30.0;


            map.put("power", mPower);
            map.put("co2", mCo2);
            map.put("cost", mCost);
        }
        return map;
    }

    public Map<String, Object> parseYearSummary(String result)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            // A missing "year" object throws JSONException. Missing totals inside it come through
            // as NaN.
            JSONObject sumList = response.getJSONObject("year");

            double mPower = sumList.optDouble("sumElect");
            double mSumCo2= sumList.optDouble("co2");
            double mCost  = sumList.optDouble("sumPrice");

            map.put("power", mPower);
            map.put("co2", mSumCo2);
            map.put("cost", mCost);
        }
        return map;
    }

    public Map<String, Object> parseMonthSummary(String result)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            JSONObject sumList = response.getJSONObject("month");

            double mPower = sumList.optDouble("sumElect");
            double mSumCo2= sumList.optDouble("co2");
            double mCost  = sumList.optDouble("sumPrice");

            map.put("power", mPower);
            map.put("co2", mSumCo2);
            map.put("cost", mCost);

        }
        return map;
    }

    public Map<String, Object> parseDaySummary(String result)  throws JSONException   {
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        map.put("result", mResult);
        String mDescription = obj.optString("description");
        map.put("description", mDescription);
        int mSequence = obj.optInt("sequence");
        map.put("sequence", mSequence);
        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            JSONObject sumList = response.getJSONObject("day");

            double mPower = sumList.optDouble("sumElect");
            double mSumCo2 = sumList.optDouble("co2");
            double mCost = sumList.optDouble("sumPrice");

            map.put("power", mPower);
            map.put("co2", mSumCo2);
            map.put("cost", mCost);
        }
        return map;
    }

    public Map<String, Object> parseYearProjection(String result, ResponseCache responseCache)  throws JSONException   {
        //time information

        Time time = new Time();
        time.setToNow();// take current time

        int[] dayOfMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int daysOfYear = 365;
        // Gregorian leap rule: 2000 is a leap year, 1900 is not.
        if((time.year % 4 == 0) && (time.year % 100 != 0 || time.year % 400 == 0)){
            daysOfYear = 366;
            dayOfMonth[1] = 29;
        }
        int unpastDaysOfYear = 0;
        // Time.month is 0-based, so this sums the days of the months before the current one. For
        // April in a common year it gives 31 + 28 + 31 = 90.
        for(int i = 0; i < time.month; i ++){
            unpastDaysOfYear += dayOfMonth[i];
        }

        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        // This reply map carries no header keys, only the projected values.
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            JSONObject sumList = response.getJSONObject("year");

            double mPower = sumList.optDouble("sumElect");
            double mSumCo2 = sumList.optDouble("co2");
            double mCost = sumList.optDouble("sumPrice");

            // Extrapolates the total to the whole year. For example, 900 over 90 days in a 365-day
            // year gives 3650.
            mPower = mPower * daysOfYear / unpastDaysOfYear;
            mSumCo2 = mSumCo2 * daysOfYear / unpastDaysOfYear;
            mCost   = mCost   * daysOfYear / unpastDaysOfYear;

            map.put("power", mPower);
            map.put("co2", mSumCo2);
            map.put("cost", mCost);
        }
        return map;
    }

    public Map<String, Object> parseMonthProjection(String result, ResponseCache responseCache)  throws JSONException   {
        Time time = new Time();
        time.setToNow();// take current time
        int dayOfMonth = 0;

        // Time.month is 0-based: 0 is January and 11 is December.
        if(time.month == 0 || time.month == 2 || time.month == 4 || time.month == 6 || time.month == 7 || time.month == 9 || time.month == 11){
            dayOfMonth = 31;
        }else if(time.month == 3 || time.month == 5 || time.month == 8 || time.month == 10){
            dayOfMonth = 30;
        }else if(time.month == 1){
            if((time.year % 4 == 0) && (time.year % 100 != 0 || time.year % 400 == 0)){
                dayOfMonth = 29;
            }else{
                dayOfMonth = 28;
            }
        }

        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");

        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            JSONObject sumList = response.getJSONObject("year");

            double mPower = sumList.optDouble("sumElect");
            double mSumCo2 = sumList.optDouble("co2");
            double mCost = sumList.optDouble("sumPrice");

            // monthDay is 1-based. On the 15th of a 30-day month, 100 becomes 200.
            mPower = mPower * dayOfMonth / time.monthDay;
            mSumCo2 = mSumCo2 * dayOfMonth / time.monthDay;
            mCost   = mCost   * dayOfMonth / time.monthDay;

            map.put("power", mPower);
            map.put("co2", mSumCo2);
            map.put("cost", mCost);
        }
        return map;
    }

    public Map<String, Object> parseHourProjection(String result, ResponseCache responseCache)  throws JSONException   {
        Time time = new Time();
        time.setToNow();// take current time
        Map<String ,Object> map = new HashMap<String ,Object>();
        JSONTokener jsonParser = new JSONTokener(result);
        JSONObject obj = (JSONObject)jsonParser.nextValue();
        //parser http header information
        boolean mResult = obj.optBoolean("result");
        //parser http body information
        if(mResult){
            JSONObject response = obj.getJSONObject("response");
            JSONObject sumList = response.getJSONObject("year");

            double mPower = sumList.optDouble("sumElect");
            double mSumCo2 = sumList.optDouble("co2");
            double mCost = sumList.optDouble("sumPrice");

            // time.hour runs from 0 to 23. At hour 6, a value of 10 becomes 40.
            mPower  = mPower  * 24 / time.hour;
            mSumCo2 = mSumCo2 * 24 / time.hour;
            mCost   = mCost   * 24 / time.hour;

            map.put("power", mPower);
            map.put("co2", mSumCo2);
            map.put("cost", mCost);
        }
        return map;
    }
}
