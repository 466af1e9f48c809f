package unnamed

import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.WebsitePublicationAction

/** The web preview entry's action label: publish a site not published yet, update one that is. */
fun RecyclerView.ViewHolder.webPreviewActionText(action: WebsitePublicationAction): String =
    itemView.context.getString(
        when (action) {
            WebsitePublicationAction.PUBLISH -> R.string.chat_web_preview_action_publish
            WebsitePublicationAction.UPDATE -> R.string.chat_web_preview_action_update
        },
    )
