package androidx.databinding;

/**
 * DataBindingUtil loads this class by name; it hands the lookups on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dravoria.client.DataBinderMapperImpl());
  }
}
