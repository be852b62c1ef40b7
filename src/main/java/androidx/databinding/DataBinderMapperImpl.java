package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: the app's ViewBinderMapper merged with the mappers it
 * depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.velnevio.customframing.ViewBinderMapper());
    }
}
