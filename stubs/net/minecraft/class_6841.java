// Stand-in for Minecraft's SelectiveNbtCollector.
package net.minecraft;

public class class_6841 extends class_6844 {
  private final class_6843[] queries;

  public class_6841(class_6843... queries) { this.queries = queries; }

  /**
   * Filters a fully read tree; Minecraft's collector skips unqueried tags during the scan.
   */
  public void accept(class_2520 read) {
    class_2487 kept = new class_2487();
    for (class_6843 query : queries) {
      class_2520 from = read;
      class_2487 to = kept;
      if (query.path != null) {
        from = from instanceof class_2487 tag ? tag.method_10580(query.path) : null;
        if (!(to.method_10580(query.path) instanceof class_2487)) to.method_10566(query.path, new class_2487());
        to = to.method_10562(query.path);
      }
      if (from instanceof class_2487 tag && tag.method_10573(query.key, query.type.id)) {
        to.method_10566(query.key, tag.method_10580(query.key));
      }
    }
    root = kept;
  }
}
