package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up: joins this app's mapper, which brings in the base adapters'
 * mapper itself.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cyrivan.chinapress.DataBinderMapperImpl());
    }
}
