/*
 * Holds the VersionUpdate request name and its field keys as string constants.
 */
package ConfigManage;

/**
 * 应用版本升级
 */
public class RF_VersionUpdate
{
    public static final String Request_VersionUpdate = "VersionUpdate";

    public static final String RequestField_LastVersion = "LastVersion";//历史版本
    /**
     * The key text is DownloadUrl, with a lowercase rl, unlike the constant name.
     */
    public static final String RequestField_DownloadURL = "DownloadUrl";//下载地址
    public static final String RequestField_Description = "Description";//版本描述
    public static final String RequestField_ForceUpdate = "ForceUpdate";//强制更新
}
