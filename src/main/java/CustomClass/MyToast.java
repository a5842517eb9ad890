/*
 * Turns plain text, send-state values, numeric error codes and socket replies into short toasts on
 * the application context. Error codes are looked up as hex strings through CodeToString. The
 * reply overloads show the server's message first, then the text for its code, then a fallback.
 */
package CustomClass;

import CustomEnum.SendStateEnum;

import ZenriTo.SocketTransferData;

import Utils.CodeToString;

import android.content.Context;
import android.widget.Toast;

public class MyToast
{
    Context m_Context = null;

    public MyToast(Context context)
    {
        m_Context = context;
    }

    public void ShowToast(String Message)
    {
        Toast.makeText(m_Context.getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The title is dropped, and only the message is shown.
     */
    public void ShowToast(String Title, String Message)
    {
        ShowToast(Message);
    }

    public void ShowToast(SendStateEnum SendState)
    {
        switch (SendState)
        {
            case SendSucceed:
                this.ShowToast("发送成功");
                break;
            case SendFailureNotLogin:
                this.ShowToast("请求失败", "失败原因：用户未登录");
                break;
            case SendFailureDisconnected:
                this.ShowToast("请求失败", "失败原因：服务器未连接");
                break;
            case SendFailureDataException:
                this.ShowToast("请求失败", "失败原因：发送数据异常,数据可能为空");
                break;
            case SendFailureServiceNotBinding:
                this.ShowToast("请求失败", "失败原因：服务未绑定成功");
                break;
            // Any value without its own case shows no toast.
            default:
                break;
        }

    }

    public void ShowToast(int ErrorCode)
    {
        String errorInfo = GetErrorString(ErrorCode);
        ShowToast(errorInfo);
    }

    public void ShowToast(SocketTransferData data)
    {
        // A message made only of spaces counts as empty, so the code text or the success text is
        // shown instead.
        if (!data.GetMessage().trim().equals(""))
        {
            ShowToast(data.GetMessage());
        } else if (data.GetCode() != 0)
        {
            String errorInfo = GetErrorString(data.GetCode());
            ShowToast(errorInfo);
        } else
        {
            ShowToast("操作成功");
        }

    }

    public void ShowToast(SocketTransferData data, String defaultMessage)
    {
        try
        {
            if (!data.GetMessage().trim().equals(""))
            {
                ShowToast(data.GetMessage());
            } else if (data.GetCode() != 0)
            {
                // Example: defaultMessage "Save failed" with code 16 shows that text, a newline,
                // then the text looked up for "10".
                String errorInfo = defaultMessage + "\n" + GetErrorString(data.GetCode());
                ShowToast(errorInfo);
            } else if (!defaultMessage.equals(""))
            {
                ShowToast(defaultMessage);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void ShowErrorToast(String Title, int ErrorCode)
    {
        String errorInfo = GetErrorString(ErrorCode);
        ShowToast(Title + "\n" + errorInfo);
    }

    public String GetErrorString(int name)
    {
        // Integer.toHexString gives negative codes their eight-digit two's-complement form, so -1
        // is looked up as "ffffffff".
        return CodeToString.GetErrorString(m_Context, Integer.toHexString(name));
    }

}
