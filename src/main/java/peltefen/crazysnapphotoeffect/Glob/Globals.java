package peltefen.crazysnapphotoeffect.Glob;

public class Globals {
    /**
     * Folder in external storage that saved pictures go to; file names are appended directly.
     */
    public static String Edit_Folder_name = "PhotoCollage/";
}
