package unnamed;

/**
 * What the calendar shows under one day, as LunarCalendarProvider and FestivalCalendarLoader put
 * it together and LunarFestivalInfoCache keeps it: the solar-calendar festival, birthday,
 * other and week-based festivals, the solar term, the lunar day's name and the lunar festival
 * (each null when the day has none).
 */
public final class LunarCalendarInfo {
    public final String solarFestival;
    public final String solarBirth;
    public final String otherFestival;
    public final String weekFestival;
    public final String solarTerm;
    public final String lunarDay;
    public final String lunarFestival;

    public LunarCalendarInfo(String solarFestival, String solarBirth, String otherFestival, String weekFestival,
            String solarTerm, String lunarDay, String lunarFestival) {
        this.solarFestival = solarFestival;
        this.solarBirth = solarBirth;
        this.otherFestival = otherFestival;
        this.weekFestival = weekFestival;
        this.solarTerm = solarTerm;
        this.lunarDay = lunarDay;
        this.lunarFestival = lunarFestival;
    }
}
