// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout), which no registry here serves.
// A tab of VerticalTabLayout, and the descriptions a TabAdapter gives for it.
package q.rorbin.verticaltablayout.widget;

public interface ITabView {
    /** Marks the tab as the selected one or not. */
    void setChecked(boolean checked);

    /** A badge on a tab; this stand-in draws none, so the adapter's answer is not read. */
    final class TabBadge {
        private TabBadge() {
        }
    }

    /** An icon on a tab; this stand-in draws none, so the adapter's answer is not read. */
    final class TabIcon {
        private TabIcon() {
        }
    }

    /** A tab's text and its colours when selected and not. */
    final class TabTitle {
        private final String content;
        private final int colorSelected;
        private final int colorNormal;

        private TabTitle(Builder builder) {
            content = builder.content;
            colorSelected = builder.colorSelected;
            colorNormal = builder.colorNormal;
        }

        public String getContent() {
            return content;
        }

        public int getColor(boolean selected) {
            return selected ? colorSelected : colorNormal;
        }

        public static class Builder {
            private String content = "";
            private int colorSelected = 0xFFFF4081;
            private int colorNormal = 0xFF757575;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
