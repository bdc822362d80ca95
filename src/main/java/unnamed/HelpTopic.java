/*
 * Immutable value for one help topic: id, title, summary and a list of sections, with equals,
 * hashCode and toString over all four fields.
 */
package unnamed;

import java.util.List;

public final class HelpTopic {
  public final String id;
  public final String title;
  public final String summary;
  public final List sections;
  public HelpTopic(String id, String title, String summary, List sections) {
    this.id = id;
    this.title = title;
    this.summary = summary;
    this.sections = sections;
  }

  @Override
  public final boolean equals(Object obj) {
    if(this != obj) {
      // Each field is compared with equals, so a null field would throw here; sections are
      // compared element by element as Lists.
      return obj instanceof HelpTopic && this.id.equals(((HelpTopic)obj).id) && this.title.equals(((HelpTopic)obj).title) && this.summary.equals(((HelpTopic)obj).summary) && this.sections.equals(((HelpTopic)obj).sections);
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Folds title and then summary into 31 times the id hash through hashString, then adds the
    // sections hash without a further multiply.
    return this.sections.hashCode() + DebugStrings.hashString(DebugStrings.hashString(this.id.hashCode() * 0x1F, 0x1F, this.title), 0x1F, this.summary);
  }

  @Override
  public final String toString() {
    StringBuilder builder = Appender.startBuilder("HelpTopic(id=", this.id, ", title=", this.title, ", summary=");
    builder.append(this.summary);
    builder.append(", sections=");
    builder.append(this.sections);
    builder.append(")");
    return builder.toString();
  }
}
