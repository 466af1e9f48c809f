/*
 * Immutable question a chat asks, with its id, title, pages, the core library's answer state, the
 * draft and the results. Fields are set once, nulls are accepted, and equality is by value over
 * all six.
 */
package unnamed;

import com.alibaba.dalrinia.core.Answer;
import com.alibaba.dalrinia.core.QuestionResult;
import java.util.List;

/**
 * A question a chat asks: its id and title, pages, answer state, draft and results.
 */
public final class ChatUsage {

    public final String id;
    public final String title;
    public final List<ChatQuestionPage> pages;
    /**
     * Answer state from the core library, exposed as getState.
     */
    public final Answer state;
    /**
     * The question draft, exposed under the name choice.
     */
    public final ChatQuestionDraft choice;
    /**
     * Question results from the core library, exposed under the name flag.
     */
    public final List<QuestionResult> flag;

    public ChatUsage(String id, String title, List<ChatQuestionPage> pages, Answer state, ChatQuestionDraft choice, List<QuestionResult> flag) {
        this.id = id;
        this.title = title;
        this.pages = pages;
        this.state = state;
        this.choice = choice;
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ChatQuestionPage> getPages() {
        return pages;
    }

    public Answer getState() {
        return state;
    }

    public ChatQuestionDraft getChoice() {
        return choice;
    }

    public List<QuestionResult> getFlag() {
        return flag;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatUsage)) {
            return false;
        }
        ChatUsage that = (ChatUsage) other;
        // Pages and results are compared as lists, so the order of elements matters. A null field
        // equals only another null.
        return Equality.areEqual(id, that.id)
                && Equality.areEqual(title, that.title)
                && Equality.areEqual(pages, that.pages)
                && Equality.areEqual(state, that.state)
                && Equality.areEqual(choice, that.choice)
                && Equality.areEqual(flag, that.flag);
    }

    @Override
    public int hashCode() {
        // Hashes the six fields in equals order with multiplier 31, and a null adds 0.
        int result = 0;
        result = result * 31 + (id == null ? 0 : id.hashCode());
        result = result * 31 + (title == null ? 0 : title.hashCode());
        result = result * 31 + (pages == null ? 0 : pages.hashCode());
        result = result * 31 + (state == null ? 0 : state.hashCode());
        result = result * 31 + (choice == null ? 0 : choice.hashCode());
        result = result * 31 + (flag == null ? 0 : flag.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ChatUsage(id=" + id + ", title=" + title + ", pages=" + pages + ", state=" + state + ", choice=" + choice + ", flag=" + flag + ")";
    }
}
